/*
 * Gson maps a story JSON object onto this immutable data class. Every field is a nullable String
 * that defaults to null, so absent keys stay null and values such as id, timestamps or status keep
 * their text form.
 */
package com.lanratia.android.models

import com.google.gson.annotations.SerializedName

/**
 * Data class equality, hashCode and copy() use all twelve fields, timestamps included.
 */
data class StoryModel(

        @SerializedName("uid")
        val uid: String? = null,

        @SerializedName("fname")
        val fname: String? = null,

        @SerializedName("lname")
        val lname: String? = null,

        @SerializedName("updated_at")
        val updatedAt: String? = null,

        @SerializedName("updated_timestamp")
        val updatedTimestamp: String? = null,

        @SerializedName("user_image")
        val userImage: String? = null,

        @SerializedName("isDelete")
        val isDelete: String? = null,

        @SerializedName("created_at")
        val createdAt: String? = null,

        @SerializedName("created_timestamp")
        val createdTimestamp: String? = null,

        @SerializedName("id")
        val id: String? = null,

        @SerializedName("img_src")
        val imgSrc: String? = null,

        @SerializedName("status")
        val status: String? = null
)
