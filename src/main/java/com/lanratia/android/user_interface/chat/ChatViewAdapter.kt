/*
 * Adapter for the chat thread list. BaseRecyclerViewAdapter supplies the items and inflates
 * item_chat_thread, and it calls bindData for each row with that row's ChatThreadModel. Each row
 * shows the image and name.
 */
package com.lanratia.android.user_interface.chat

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lanratia.android.App
import com.lanratia.android.R
import com.lanratia.android.models.ChatThreadModel
import com.lanratia.android.user_interface.BaseAppCompatActivity
import com.lanratia.android.user_interface.BaseRecyclerViewAdapter
import com.lanratia.android.utilities.loadUrl

import de.hdodenhof.circleimageview.CircleImageView

/**
 * Chat thread rows: the other person's image and name. Open so ChatFragment can handle the tap.
 */
open class ChatViewAdapter(mActivity: BaseAppCompatActivity) :
    BaseRecyclerViewAdapter<ChatThreadModel, ChatViewAdapter.MyViewHolder>(mActivity) {

    /**
     * pos is not used, since every row has the same layout.
     */
    override fun getViewHolder(view: View, pos: Int) = MyViewHolder(view)

    override fun getLayout() = R.layout.item_chat_thread

    override fun bindData(holder: MyViewHolder, position: Int, item: ChatThreadModel) {
        // Prefixes App.IMAGE_PATH, which stays empty until a response sets it, so rows bound
        // earlier get imgSrc alone.
        holder.itemView.findViewById<CircleImageView>(R.id.imgUser).loadUrl(App.IMAGE_PATH + item.imgSrc)
        holder.itemView.findViewById<TextView>(R.id.tvUserName).text = item.name
    }

    /**
     * Holds no view references, so bindData looks the views up with findViewById on every bind.
     */
    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
