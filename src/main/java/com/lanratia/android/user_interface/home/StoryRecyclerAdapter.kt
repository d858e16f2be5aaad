/*
 * Shows story models as images in a list by giving the base adapter a row layout, a holder factory
 * and a bind step. Each bind passes the item to MyViewHolder, which loads the image whose path is
 * App.IMAGE_PATH with the story's imgSrc appended.
 */
package com.lanratia.android.user_interface.home

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.lanratia.android.App
import com.lanratia.android.R
import com.lanratia.android.models.StoryModel
import com.lanratia.android.user_interface.BaseRecyclerViewAdapter
import com.lanratia.android.utilities.loadUrl

open class StoryRecyclerAdapter(mContext: Context) : BaseRecyclerViewAdapter<StoryModel, StoryRecyclerAdapter.MyViewHolder>(mContext) {

    override fun getViewHolder(view: View, pos: Int): MyViewHolder {
        return MyViewHolder(view)
    }

    override fun bindData(holder: MyViewHolder, position: Int, item: StoryModel) {
        holder.bindData(item)
    }

    override fun getLayout(): Int {
        return R.layout.rv_item_story
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(storyModel: StoryModel) {
            // The path is plain string concatenation with no separator added between the two
            // parts.
            itemView.findViewById<ImageView>(R.id.imgStory).loadUrl(App.IMAGE_PATH + storyModel.imgSrc)
        }
    }
}
