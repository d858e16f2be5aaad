/*
 * Feeds an occupation spinner from its own list of OccupationModel items. addItem, addAll and
 * clearItems change that list and then call notifyDataSetChanged. getView inflates the arrow
 * layout for the closed spinner and getDropDownView the plain layout for open rows, and setData
 * writes the item's title into each.
 */
package com.lanratia.android.user_interface.register

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.lanratia.android.R
import com.lanratia.android.models.OccupationModel
import com.lanratia.android.views.XTextView

class OccupationAdapter(context: Context, resource: Int) : ArrayAdapter<OccupationModel>(context, resource) {
    /**
     * Every count, lookup and row reads from this list alone.
     */
    private val values: MutableList<OccupationModel> = ArrayList()

    override fun getCount(): Int {
        return values.size
    }

    fun addItem(item: OccupationModel) {
        values.add(item)
        notifyDataSetChanged()
    }

    fun clearItems() {
        values.clear()
        notifyDataSetChanged()
    }

    fun addAll(items: List<OccupationModel>) {
        values.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): OccupationModel? {
        // Positions outside 0 until size return null, so with two items both 2 and -1 give null.
        return if (values.size > position && position >= 0) {
            values[position]
        } else {
            null
        }
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    fun selectItemById(model: OccupationModel): Int {
        // The search is linear and uses ==, so the model's equals defines a match. Duplicates
        // report the earliest index, and -1 means no match.
        for ((index, itemModel) in values.withIndex()) {
            if (itemModel == model) {
                return index
            }
        }

        return -1
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.item_layout_spinner_arrow, null)
        return setData(position, view)
    }

    private fun setData(position: Int, view: View): View {
        val textView: XTextView = view.findViewById(R.id.textView)
        // The list is read without a range check, so position must be below getCount.
        textView.text = values[position].title
        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.item_layout_spinner, null)
        return setData(position, view)
    }
}
