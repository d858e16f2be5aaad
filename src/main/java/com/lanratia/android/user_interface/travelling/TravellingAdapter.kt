/*
 * Backs a currency spinner with its own private list rather than the ArrayAdapter's storage, so
 * getCount, getItem and both view builders read only from that list. Each mutating call notifies
 * observers right away, and selectItemById maps a code back to a position for selecting it.
 */
package com.lanratia.android.user_interface.travelling

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.lanratia.android.R
import com.lanratia.android.models.CurrancyModel
import com.lanratia.android.views.XTextView

class TravellingAdapter(context: Context, resource: Int) :
    ArrayAdapter<CurrancyModel>(context, resource) {

    /**
     * Only list this adapter reads; items reach it through addItem, addAll or clearItems.
     */
    private val values = mutableListOf<CurrancyModel>()
    override fun getCount(): Int {
        return values.size
    }

    fun addItem(item: CurrancyModel) {
        this.values.add(item)
        notifyDataSetChanged()
    }

    fun clearItems() {
        this.values.clear()
        notifyDataSetChanged()
    }

    fun addAll(items: List<CurrancyModel>) {
        this.values.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): CurrancyModel? {
        // Out-of-range positions, including negative ones, give null instead of throwing.
        return if (values.size > position && position >= 0) values[position] else null
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Returns the first index whose code equals id exactly, or -1; e.g. codes [USD, EUR] with id
     * EUR give 1.
     */
    fun selectItemById(id: String): Int {
        for ((i, p) in values.withIndex()) {
            if (p.code == id) {
                return i
            }
        }
        return -1
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A fresh view is inflated on each call and convertView is ignored; the closed spinner
        // uses the arrow layout, the dropdown the plain one.
        val view = LayoutInflater.from(context).inflate(R.layout.item_layout_spinner_arrow, null)
        return setData(position, view)
    }

    private fun setData(position: Int, view: View): View {
        val tvText = view.findViewById<XTextView>(R.id.textView)
        // Indexes the list directly, so unlike getItem an out-of-range position throws here.
        tvText.text = values[position].code
        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = LayoutInflater.from(context).inflate(R.layout.item_layout_spinner, null)
        return setData(position, view)
    }
}
