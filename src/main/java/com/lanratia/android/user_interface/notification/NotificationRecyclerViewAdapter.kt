/*
 * Binds one notification per row: an avatar loaded from a URL, a sentence built from the
 * notification type and the actor's name, and the time since creation. The base adapter drives it
 * through getLayout, getViewHolder and bindData, and bindData hands each item to the holder. The
 * class is open so that NotificationFragment can subclass it and add click handling.
 */
package com.lanratia.android.user_interface.notification

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.lanratia.android.App
import com.lanratia.android.R
import com.lanratia.android.models.NotificationModel
import com.lanratia.android.user_interface.BaseAppCompatActivity
import com.lanratia.android.user_interface.BaseRecyclerViewAdapter
import com.lanratia.android.utilities.getCalender
import com.lanratia.android.utilities.getSpentTime
import com.lanratia.android.utilities.loadUrl
import com.lanratia.android.views.XTextView

import de.hdodenhof.circleimageview.CircleImageView

/**
 * mActivity is a property so that the inner holder can resolve string resources through it.
 */
open class NotificationRecyclerViewAdapter(val mActivity: BaseAppCompatActivity) :
    BaseRecyclerViewAdapter<NotificationModel, NotificationRecyclerViewAdapter.MyViewHolder>(mActivity) {

    override fun getViewHolder(view: View, pos: Int): MyViewHolder {
        return MyViewHolder(view)
    }

    override fun bindData(holder: MyViewHolder, position: Int, item: NotificationModel) {
        holder.bindData(item)
    }

    override fun getLayout(): Int {
        return R.layout.item_notification
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData(item: NotificationModel) {
            // The avatar URL is App.IMAGE_PATH followed by the user's image path.
            itemView.findViewById<CircleImageView>(R.id.imgUser).loadUrl(App.IMAGE_PATH + item.userImage)
            val message = StringBuilder()
            // A fallback actor name, used when the name field for the notification's type is null
            // or blank.
            val someOne = mActivity.getString(R.string.title_someone)
            // Each type takes its actor from a different field. For example, "comment_type" with
            // commentByName "X" gives "X", a space, then the commented-on text. For any other
            // type, message stays empty and the description shows blank.
            when (item.type) {
                "like_type" -> {
                    message.append(if (item.likeDislikeByName.isNullOrBlank()) someOne else item.likeDislikeByName)
                        .append(" ")
                        .append(mActivity.getString(R.string.title_liked_your_post))
                }

                "comment_type" -> {
                    message.append(if (item.commentByName.isNullOrBlank()) someOne else item.commentByName)
                        .append(" ")
                        .append(mActivity.getString(R.string.title__commented_on_you_post))
                }

                "post_type" -> {
                    message.append(if (item.postOwner.isNullOrBlank()) someOne else item.postOwner)
                        .append(" ")
                        .append(mActivity.getString(R.string.title_posted_a_new_story))
                }
            }
            itemView.findViewById<XTextView>(R.id.tvDescription).text = message
            // If createTime is null, or getCalender returns null for it, the chain yields null and
            // the time field shows no text.
            itemView.findViewById<XTextView>(R.id.tvTimeSpent).text =
                item.createTime?.getCalender("yyyy-MM-dd HH:mm:ss")?.let { it.timeInMillis.getSpentTime(1) }
        }
    }
}
