/*
 * Adapts like-list users into rows: the base adapter uses the item_user_like layout from
 * getLayout, wraps each row in MyViewHolder through getViewHolder and passes each item to the
 * holder. The holder fills in the avatar, the full name and a time text derived from createdAt.
 */
package com.lanratia.android.user_interface.post.like

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lanratia.android.App
import com.lanratia.android.R
import com.lanratia.android.models.LikeUserModelModel
import com.lanratia.android.user_interface.BaseAppCompatActivity
import com.lanratia.android.user_interface.BaseRecyclerViewAdapter
import com.lanratia.android.utilities.getCalender
import com.lanratia.android.utilities.getSpentTime
import com.lanratia.android.utilities.loadUrl
import kotlinx.android.synthetic.main.item_user_like.view.*

open class LikeRecyclerViewAdapter(val mActivity: BaseAppCompatActivity) :
    BaseRecyclerViewAdapter<LikeUserModelModel, LikeRecyclerViewAdapter.MyViewHolder>(mActivity) {
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData(item: LikeUserModelModel) {
            // The image URL is App.IMAGE_PATH with the item's imgSrc appended.
            itemView.imgUser.loadUrl(App.IMAGE_PATH + item.imgSrc)
            itemView.tvUserName.text = item.fname + " " + item.lname
            // createdAt is parsed with the pattern "yyyy-MM-dd HH:mm:ss"; when createdAt is null,
            // the safe calls pass null through and the time text is set to null.
            val calender = item.createdAt?.getCalender("yyyy-MM-dd HH:mm:ss")
            itemView.tvAgoTime.text = calender?.timeInMillis?.getSpentTime(1)

        }
    }

    override fun getViewHolder(view: View, pos: Int): MyViewHolder {
        return MyViewHolder(view)
    }

    override fun bindData(holder: MyViewHolder, position: Int, item: LikeUserModelModel) {
        holder.bindData(item)
    }

    override fun getLayout(): Int = R.layout.item_user_like

}
