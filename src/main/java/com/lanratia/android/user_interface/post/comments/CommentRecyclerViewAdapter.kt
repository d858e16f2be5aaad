/*
 * Binds comment rows. getLayout names item_comment, getViewHolder wraps each row view in
 * MyViewHolder, and bindData passes each CommentListModel to the holder. The holder fills in the
 * avatar, the full name, the comment text and the time since the comment was posted.
 */
package com.lanratia.android.user_interface.post.comments

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lanratia.android.R
import com.lanratia.android.models.CommentListModel
import com.lanratia.android.user_interface.BaseAppCompatActivity
import com.lanratia.android.user_interface.BaseRecyclerViewAdapter
import com.lanratia.android.utilities.getCalender
import com.lanratia.android.utilities.getSpentTime
import com.lanratia.android.utilities.loadUrl
import kotlinx.android.synthetic.main.item_comment.view.*

class CommentRecyclerViewAdapter(mActivity: BaseAppCompatActivity) :
    BaseRecyclerViewAdapter<CommentListModel, CommentRecyclerViewAdapter.MyViewHolder>(mActivity) {

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


        fun bindData(position: Int, item: CommentListModel) {

            // imgSrc is loaded exactly as given, while CommentListActivity adds App.IMAGE_PATH
            // before the user's image path.
            itemView.imgUser.loadUrl(item.imgSrc)
            itemView.tvUserName.text = "${item.fname} ${item.lname}"
            itemView.tvComment.text = item.comment
            // createdAt is parsed with the pattern yyyy-MM-dd HH:mm:ss and turned into epoch
            // milliseconds for getSpentTime. A null anywhere in the chain sets the text to null,
            // so the field shows empty.
            itemView.tvTimeSpent.text =
                item.createdAt?.getCalender("yyyy-MM-dd HH:mm:ss")?.timeInMillis?.getSpentTime(1)
        }
    }

    override fun getViewHolder(view: View, pos: Int): MyViewHolder {
        return MyViewHolder(view)
    }

    override fun bindData(holder: MyViewHolder, position: Int, item: CommentListModel) {
        holder.bindData(position, item)
    }

    override fun getLayout(): Int = R.layout.item_comment
}
