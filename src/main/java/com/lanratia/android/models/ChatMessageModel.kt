package com.lanratia.android.models

import com.google.gson.annotations.SerializedName

/**
 * id grows with every message, so the list pages by id. createdAt is in milliseconds.
 */
data class ChatMessageModel(
    @SerializedName("msg") val msg: String? = null,
    @SerializedName("is_read") val isRead: String? = null,
    @SerializedName("receiver") val receiver: String? = null,
    @SerializedName("isDelete") val isDelete: String? = null,
    @SerializedName("sender") val sender: String? = null,
    @SerializedName("created_at") val createdAt: Long? = null,
    @SerializedName("id") val id: Long? = null
)
