/*
 * Holds one recommendation record parsed from JSON by Gson, with each property bound to its JSON
 * key through the field-level SerializedName annotation.
 */
package com.lanratia.android.models

import com.google.gson.annotations.SerializedName

/**
 * Every property, including ids, timestamps and status, is a nullable String that defaults to
 * null, so a key missing from the JSON stays null and callers must convert or null-check it
 * themselves.
 */
data class RecommandedModel(
    @field:SerializedName("isDelete")
    val isDelete: String? = null,

    @field:SerializedName("created_at")
    val createdAt: String? = null,

    @field:SerializedName("created_timestamp")
    val createdTimestamp: String? = null,

    @field:SerializedName("rec_id")
    val recId: String? = null,

    @field:SerializedName("img_src")
    val imgSrc: String? = null,

    @field:SerializedName("descr")
    val descr: String? = null,

    @field:SerializedName("updated_at")
    val updatedAt: String? = null,

    @field:SerializedName("updated_timestamp")
    val updatedTimestamp: String? = null,

    @field:SerializedName("contact_no")
    val contactNo: String? = null,

    @field:SerializedName("name")
    val name: String? = null,

    @field:SerializedName("id")
    val id: String? = null,

    @field:SerializedName("email")
    val email: String? = null,

    @field:SerializedName("status")
    val status: String? = null
)
