package com.lanratia.android.models

import com.google.gson.annotations.SerializedName

/**
 * One conversation: id, name and imgSrc are the other user's; msg and createdAt (milliseconds)
 * are those of its last message.
 */
data class ChatThreadModel(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("img_src") val imgSrc: String? = null,
    @SerializedName("msg") val msg: String? = null,
    @SerializedName("created_at") val createdAt: Long? = null
)
