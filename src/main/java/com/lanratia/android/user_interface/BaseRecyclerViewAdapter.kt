/*
 * A generic RecyclerView adapter that keeps its items in a mutable list and pairs each change with
 * the matching notify call. Subclasses supply one layout, build the view holder and bind each
 * item. A click on a row reaches onItemClickListiner with the item at that holder's current
 * position.
 */
package com.lanratia.android.user_interface

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList
import java.util.Collections
import java.util.Comparator

abstract class BaseRecyclerViewAdapter<T, VH : RecyclerView.ViewHolder>(
    var mContext: Context
) : RecyclerView.Adapter<VH>() {
    protected var mObjects: MutableList<T> = ArrayList()
    /**
     * Every view type inflates the same getLayout(). viewType is only handed on to getViewHolder.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): VH {
        val v = LayoutInflater.from(viewGroup.context)
            .inflate(getLayout(), viewGroup, false)
        return getViewHolder(v, viewType)

    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        bindData(holder, position, getItem(position))
        holder.itemView.setOnClickListener { view: View? ->
            // The holder's current position: rows added or removed since binding move it.
            val current = holder.adapterPosition
            if (current != RecyclerView.NO_POSITION) onItemClickListiner(current, getItem(current))
        }

    }

    open fun add(item: T) {
        // Appends at the end. With 3 items the new one goes to position 3.
        add(item, itemCount)
    }

    open fun update(pos: Int, item: T) {
        mObjects[pos] = item
        notifyItemChanged(pos)
    }

    /**
     * pos must lie in 0..itemCount, or the list throws IndexOutOfBoundsException.
     */
    open fun add(item: T, pos: Int) {
        mObjects.add(pos, item)
        notifyItemInserted(pos)
    }

    open fun add(items: List<T>) {
        // A bulk append refreshes all rows rather than notifying a range.
        mObjects.addAll(items)
        notifyDataSetChanged()
    }

    fun clear() {
        // The count is read before clearing, since itemCount is 0 afterwards. With 5 items, rows 0
        // to 4 are reported removed.
        val count = itemCount
        mObjects.clear()
        notifyItemRangeRemoved(0, count)
    }

    override fun getItemCount(): Int {
        return mObjects.size
    }

    /**
     * IDs equal positions, so a row's ID changes whenever rows above it are added or removed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    fun getItem(position: Int): T {
        return mObjects[position]
    }

    fun getPosition(item: T): Int {
        // Returns the first item that is equal, or -1 when none is.
        return mObjects.indexOf(item)
    }

    fun remove(item: T) {
        val itemPosition = getPosition(item)
        mObjects.remove(item)
        notifyItemRemoved(itemPosition)
    }

    fun sort(comparator: Comparator<in T>) {
        // Collections.sort is stable, so equal items keep their order, and every row is then
        // marked changed.
        Collections.sort(mObjects, comparator)
        notifyItemRangeChanged(0, itemCount)
    }

    open fun onItemClickListiner(position: Int, item: T) {}
    protected abstract fun getViewHolder(v: View, pos: Int): VH
    protected abstract fun bindData(holder: VH, position: Int, item: T)

    protected abstract fun getLayout(): Int
}
