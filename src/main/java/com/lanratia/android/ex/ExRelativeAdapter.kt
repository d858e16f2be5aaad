/*
 * Binds relative entries into list rows, showing each entry's name, its relationship and an
 * overflow icon. A tap on the icon calls showPopupMenu, which is empty here, so a subclass must
 * override it for the tap to do anything, as the activity does. mUserId must be set before rows
 * bind, because each row compares it with the current user to decide whether the icon appears.
 */
package com.lanratia.android.ex

import android.content.Context
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.lanratia.android.R
import com.lanratia.android.models.ExRelativeDetailsModel
import com.lanratia.android.user_interface.BaseRecyclerViewAdapter
import com.lanratia.android.utilities.Helper
import com.lanratia.android.views.XTextView

open class ExRelativeAdapter(mContext: Context) :
    BaseRecyclerViewAdapter<ExRelativeDetailsModel, ExRelativeAdapter.MyViewHolder>(mContext) {
    /**
     * Owner of the displayed list, compared ignoring case with the current user when each row
     * binds.
     */
    var mUserId: String = ""

    override fun getViewHolder(view: View, pos: Int): MyViewHolder {
        return (MyViewHolder(view))
    }

    override fun bindData(holder: MyViewHolder, position: Int, item: ExRelativeDetailsModel) {

        holder.bindData()
    }

    override fun getLayout(): Int {
        return R.layout.rv_item_ex_details
    }

    open fun showPopupMenu(
        itemView: View,
        adapterPosition: Int,
        item: ExRelativeDetailsModel
    ) {

    }


    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData() {
            // Looks the item up by adapterPosition instead of using the item passed to the outer
            // bindData.
            val item: ExRelativeDetailsModel = getItem(adapterPosition)
            itemView.findViewById<XTextView>(R.id.tvEXName).text = item.name
            itemView.findViewById<XTextView>(R.id.tvRelations).text = item.getRelationshipName()
            itemView.findViewById<AppCompatImageView>(R.id.imgMore).setOnClickListener {
                // Reads the position and item at click time, so they match where the row sits when
                // it is tapped.
                showPopupMenu(
                    itemView,
                    adapterPosition,
                    getItem(adapterPosition),
                )
            }

            // Only the owner of the list may edit or delete entries
            if (mUserId.equals(Helper.getuserId(), true)) {
                itemView.findViewById<AppCompatImageView>(R.id.imgMore).visibility = View.VISIBLE
            } else {
                // GONE takes no space in the row. Both branches set visibility because a recycled
                // row keeps whatever state it had before.
                itemView.findViewById<AppCompatImageView>(R.id.imgMore).visibility = View.GONE

            }

        }
    }

}
