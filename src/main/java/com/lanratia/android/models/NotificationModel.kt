package com.lanratia.android.models

import com.google.gson.annotations.SerializedName

/**
 * type is "like_type", "comment_type" or "post_type"; each reads its own name field.
 * createTime has the form "yyyy-MM-dd HH:mm:ss".
 */
data class NotificationModel(
    @SerializedName("type") val type: String? = null,
    @SerializedName("postlist_id") val postlistId: String? = null,
    @SerializedName("user_image") val userImage: String? = null,
    @SerializedName("like_dislike_by_name") val likeDislikeByName: String? = null,
    @SerializedName("comment_by_name") val commentByName: String? = null,
    @SerializedName("post_owner") val postOwner: String? = null,
    @SerializedName("create_time") val createTime: String? = null
)
