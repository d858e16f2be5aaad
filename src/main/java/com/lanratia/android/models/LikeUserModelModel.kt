package com.lanratia.android.models

import com.google.gson.annotations.SerializedName

/**
 * A user who liked a post; createdAt has the form "yyyy-MM-dd HH:mm:ss".
 */
data class LikeUserModelModel(
    @SerializedName("uid") val uid: String? = null,
    @SerializedName("img_src") val imgSrc: String? = null,
    @SerializedName("fname") val fname: String? = null,
    @SerializedName("lname") val lname: String? = null,
    @SerializedName("created_at") val createdAt: String? = null
)
