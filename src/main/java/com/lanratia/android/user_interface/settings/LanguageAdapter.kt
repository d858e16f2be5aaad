/*
 * Feeds a spinner from its own string list rather than ArrayAdapter's storage, so getCount,
 * getItem and getView all read values, and every change calls notifyDataSetChanged. The closed row
 * and the drop-down row use different layouts but share setData, which swaps known language names
 * for localized titles.
 */
package com.lanratia.android.user_interface.settings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

import com.lanratia.android.R

import kotlinx.android.synthetic.main.item_layout_spinner_arrow.view.*

class LanguageAdapter(context: Context, resource: Int) :
    ArrayAdapter<String>(context, resource) {

    private val values = mutableListOf<String>()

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

    // Returns null instead of throwing for an index outside values, e.g. 3 on a three-item list.
    override fun getItem(position: Int): String? {
        if (values.size <= position || position < 0) {
            return null
        }

        return values[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    // Compares against the stored display strings, returning the first matching index or -1.
    fun selectItemById(id: String): Int {
        values.forEachIndexed { index, s ->
            if (s == id) {
                return index
            }
        }

        return -1
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A new row is inflated on every call; convertView is not reused.
        val v: View = LayoutInflater.from(context).inflate(R.layout.item_layout_spinner_arrow, null)
        return setData(position, v)
    }

    private fun setData(position: Int, v: View): View {
        // Matching ignores case, so "english" also shows title_lang_english; any other value is
        // shown as stored.
        val name = when {
            values[position].equals("English", true) -> {
                context.getString(R.string.title_lang_english)
            }

            values[position].equals("Gujrati", true) -> {
                context.getString(R.string.title_lang_gujrati)
            }

            else -> {
                values[position]
            }
        }

        v.textView.text = name
        return v
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val v: View = LayoutInflater.from(context).inflate(R.layout.item_layout_spinner, null)
        return setData(position, v)
    }
}
