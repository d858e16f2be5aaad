/*
 * Tells DiffUtil how two chat message lists differ, matching messages by their id.
 */
package com.lanratia.android.user_interface.chat.details

import androidx.recyclerview.widget.DiffUtil

import com.lanratia.android.models.ChatMessageModel

class ChatDiffUtils(
    oldChatMessageList: List<ChatMessageModel>,
    private val mNewChatMessageList: List<ChatMessageModel>
) : DiffUtil.Callback() {

    private val mOldChatMessageList: List<ChatMessageModel>

    init {
        mOldChatMessageList = oldChatMessageList
    }

    override fun getOldListSize(): Int {
        return mOldChatMessageList.size
    }

    override fun getNewListSize(): Int {
        return mNewChatMessageList.size
    }

    /**
     * Messages are the same item when their ids are equal. Position and text play no part.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return mOldChatMessageList[oldItemPosition].id == mNewChatMessageList[newItemPosition].id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Uses the same id test as areItemsTheSame, so a matched pair is reported as unchanged.
        return mOldChatMessageList[oldItemPosition].id == mNewChatMessageList[newItemPosition].id
    }

    /**
     * The base implementation returns null, so no partial payload is sent.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        // Implement method if you're going to use ItemAnimator
        return super.getChangePayload(oldItemPosition, newItemPosition)
    }
}
