/*
 * Shows a chat thread as a list of message rows, each placed on the current user's side or the
 * other person's side. Message changes come in through addUpdateData, which diffs the shown list
 * against the new one with ChatDiffUtils before swapping the contents. Only then are the changes
 * pushed to the RecyclerView. Each row's view holder then picks which of the two panes to show and
 * fills it.
 */
package com.lanratia.android.user_interface.chat.details

import android.annotation.SuppressLint
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.lanratia.android.App
import com.lanratia.android.R
import com.lanratia.android.models.ChatMessageModel
import com.lanratia.android.user_interface.BaseAppCompatActivity
import com.lanratia.android.user_interface.BaseRecyclerViewAdapter
import com.lanratia.android.utilities.Helper
import com.lanratia.android.utilities.loadUrl
import com.lanratia.android.views.XTextView

import de.hdodenhof.circleimageview.CircleImageView

class ChatDetailsRecyclerViewAdapter(
    mActivity: BaseAppCompatActivity,
    val otherProfileImg: String
) :
    BaseRecyclerViewAdapter<ChatMessageModel, ChatDetailsRecyclerViewAdapter.MyViewHolder>(mActivity) {

    override fun getLayout(): Int {
        return R.layout.item_chat_message
    }

    override fun getViewHolder(view: View, pos: Int): MyViewHolder {
        return MyViewHolder(view)
    }

    override fun bindData(holder: MyViewHolder, position: Int, item: ChatMessageModel) {
        holder.bindData(position, item)
    }

    /**
     * Returns the same list that addUpdateData clears and refills, so readers see later updates
     * too.
     */
    val listData: List<ChatMessageModel>
        get() = mObjects

    fun addUpdateData(messageList: List<ChatMessageModel>) {
        // The diff must be computed before clear(), because ChatDiffUtils keeps a reference to
        // mObjects itself; clearing first would diff an empty list. For example, old ids [1,2] and
        // new ids [1,2,3] give one insertion at position 2.
        val diffResult = DiffUtil.calculateDiff(ChatDiffUtils(mObjects, messageList))
        mObjects.clear()
        mObjects.addAll(messageList)
        // Dispatched after the list is replaced, so the RecyclerView reads the new items when it
        // rebinds the changed rows.
        diffResult.dispatchUpdatesTo(this)
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @SuppressLint("SetTextI18n")
        fun bindData(position: Int, item: ChatMessageModel) {
            // Messages sent by the current user are shown on the own side
            if (item.sender.equals(Helper.getUser()?.id ?: "", true)) {
                // A message counts as the user's own when its sender equals the logged-in user's
                // id, ignoring case. If there is no user, it is compared with an empty string.
                // Rows are recycled, so each branch sets the visibility of both panes.
                itemView.findViewById<LinearLayout>(R.id.llOwn).visibility = View.VISIBLE
                itemView.findViewById<LinearLayout>(R.id.llOther).visibility = View.GONE
                itemView.findViewById<XTextView>(R.id.tvMessage_own).text = item.msg

                /**
                 * Own User
                 */
                itemView.findViewById<CircleImageView>(R.id.imgUserOwn)
                    .loadUrl(App.IMAGE_PATH + Helper.getUser()?.imgSrc ?: "")

            } else {
                itemView.findViewById<LinearLayout>(R.id.llOwn).visibility = View.GONE
                itemView.findViewById<LinearLayout>(R.id.llOther).visibility = View.VISIBLE
                // The other person's image URL is loaded as given, with no IMAGE_PATH prefix. A
                // blank URL skips the load.
                if (otherProfileImg.isNotBlank())
                    itemView.findViewById<CircleImageView>(R.id.imgUser_other)
                            .loadUrl(otherProfileImg)


                itemView.findViewById<XTextView>(R.id.tvMessage_other).text = item.msg
            }
        }
    }
}
