/*
 * Shows directory entries as rows in a list by overriding the hooks of BaseRecyclerViewAdapter.
 * getLayout names the row layout, getViewHolder wraps each row view, and bindData passes each
 * DirectoryModel on to the holder. The holder fills in the photo, full name and mobile number, and
 * attaches map and call actions that use the adapter's activity.
 */
package com.lanratia.android.user_interface.derectories

import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.lanratia.android.App
import com.lanratia.android.R
import com.lanratia.android.models.DirectoryModel
import com.lanratia.android.user_interface.BaseAppCompatActivity
import com.lanratia.android.user_interface.BaseRecyclerViewAdapter
import com.lanratia.android.utilities.Helper
import com.lanratia.android.utilities.UiHelper
import com.lanratia.android.utilities.loadUrl
import com.lanratia.android.views.XTextView

import de.hdodenhof.circleimageview.CircleImageView

/**
 * mActivity is a property, not just a constructor argument, because the inner holder's click
 * listeners pass it to the map and call helpers.
 */
open class DirectoryRecyclerViewAdapter(val mActivity: BaseAppCompatActivity) :
    BaseRecyclerViewAdapter<DirectoryModel, DirectoryRecyclerViewAdapter.MyViewHolder>(mActivity) {
    override fun getViewHolder(view: View, pos: Int): MyViewHolder {
        return MyViewHolder(view)
    }

    override fun bindData(holder: MyViewHolder, position: Int, item: DirectoryModel) {
        holder.bindData(item)
    }

    override fun getLayout(): Int {
        return R.layout.item_directory
    }

    inner class MyViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        /**
         * Views are looked up again on every bind. The listeners are replaced each time, so a
         * recycled row always acts on the item it now shows.
         */
        fun bindData(item: DirectoryModel) {
            itemView.apply {
                // The image address is App.IMAGE_PATH with the item's imgSrc appended directly
                // after it.
                findViewById<CircleImageView>(R.id.imgUser).loadUrl(App.IMAGE_PATH + item.imgSrc)
                findViewById<XTextView>(R.id.tvUserName).text = "${item.fname} ${item.lname}"
                findViewById<XTextView>(R.id.tvNumber).text = item.mobile
                // The map screen gets all four location fields: address, home town, city and
                // state.
                findViewById<AppCompatImageView>(R.id.imgLocation).setOnClickListener {
                    UiHelper.openMapActivity(
                        mActivity,
                        item.address,
                        item.homeTown,
                        item.city,
                        item.state
                    )
                }
                findViewById<AppCompatImageView>(R.id.imgCall).setOnClickListener {
                    Helper.callUser(mActivity, item.mobile)
                }
            }
        }
    }
}
