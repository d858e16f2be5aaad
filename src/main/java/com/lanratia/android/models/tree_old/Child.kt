/*
 * Holds one child record as Gson parses it from JSON. @field:SerializedName puts each annotation
 * on the backing field, which is what Gson reads, so keys such as "c_dob" fill the matching
 * camel-case property.
 */
package com.lanratia.android.models.tree_old

import com.google.gson.annotations.SerializedName

/**
 * Every value stays a raw String, id and isDelete included, so anything that reads these
 * properties has to parse or compare them itself.
 */
data class Child(

    @field:SerializedName("uid")
    val uid: String? = null,

    @field:SerializedName("c_education")
    val cEducation: String? = null,

    @field:SerializedName("c_phone")
    val cPhone: String? = null,

    @field:SerializedName("c_dob")
    val cDob: String? = null,

    @field:SerializedName("updated_at")
    val updatedAt: String? = null,

    @field:SerializedName("isDelete")
    val isDelete: String? = null,

    @field:SerializedName("c_email")
    val cEmail: String? = null,

    @field:SerializedName("c_country")
    val cCountry: String? = null,

    @field:SerializedName("name")
    val name: String? = null,

    @field:SerializedName("created_at")
    val createdAt: String? = null,

    @field:SerializedName("id")
    val id: String? = null,

    @field:SerializedName("type")
    val type: String? = null
)
