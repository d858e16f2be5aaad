/*
 * Backs a spinner with its own list of strings instead of the list ArrayAdapter keeps. The add and
 * clear methods change that list and notify observers. The count, the item lookup and both view
 * methods read from it, and each row is inflated from item_layout_spinner.
 */
package com.lanratia.android.user_interface.post.add

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.lanratia.android.R
import com.lanratia.android.views.XTextView

class SpinnerAdapter(context: Context, resource: Int) : ArrayAdapter<String>(context, resource) {
    /**
     * The count and the rows come only from this list, so items stored through ArrayAdapter's own
     * methods are not shown.
     */
    private val values: MutableList<String> = arrayListOf()

    override fun getCount(): Int {
        return values.size
    }

    fun addItem(item: String) {
        values.add(item)
        notifyDataSetChanged()
    }

    fun clearItems() {
        values.clear()
        notifyDataSetChanged()
    }

    fun addAll(items: List<String>) {
        values.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): String? {
        // A position out of range, such as -1 or values.size, gives null instead of throwing.
        return if (values.size > position && position >= 0)
            values[position]
        else
            null
    }

    /**
     * Searches in order and returns the index of the first equal string, or -1 if there is none;
     * for example, for values [a, b] and id "b" it returns 1.
     */
    fun selectItemById(id: String): Int {
        for ((i, value) in values.withIndex()) {
            if (value == id) {
                return i
            }
        }
        return -1
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View = setData(position)

    private fun setData(position: Int): View {
        // Inflates a new view on every call without reusing convertView; values[position] throws
        // if the position is out of range.
        val v = LayoutInflater.from(context).inflate(R.layout.item_layout_spinner, null)
        val textView = v.findViewById<XTextView>(R.id.textView)
        textView.text = values[position]
        return v
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return setData(position)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
