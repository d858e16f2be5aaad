package com.lanratia.android.models

import com.google.gson.annotations.SerializedName

/**
 * imgSrc is a full URL. createdAt has the form "yyyy-MM-dd HH:mm:ss".
 */
data class CommentListModel(
    @SerializedName("img_src") val imgSrc: String? = null,
    @SerializedName("fname") var fname: String? = null,
    @SerializedName("lname") var lname: String? = null,
    @SerializedName("comment") val comment: String? = null,
    @SerializedName("created_at") val createdAt: String? = null
)
