/*
 * Holds one spouse record parsed by Gson, where each @field:SerializedName maps a snake_case JSON
 * key onto a camelCase property. Every property is a nullable String that defaults to null, so a
 * missing key leaves null instead of failing, and values such as id, dates and isDelete stay
 * strings.
 */
package com.lanratia.android.models.tree_old

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, the class also gets a no-argument constructor, and
 * callers must null-check each field before use.
 */
data class Spouse (

    @field:SerializedName("s_phone")
    val sPhone: String? = null,

    @field:SerializedName("isDelete")
    val isDelete: String? = null,

    @field:SerializedName("created_at")
    val createdAt: String? = null,

    @field:SerializedName("s_dob")
    val sDob: String? = null,

    @field:SerializedName("s_edu")
    val sEdu: String? = null,

    @field:SerializedName("s_country")
    val sCountry: String? = null,

    @field:SerializedName("uid")
    val uid: String? = null,

    @field:SerializedName("spouse_name")
    val spouseName: String? = null,

    @field:SerializedName("spouse_hometown")
    val spouseHometown: String? = null,

    @field:SerializedName("updated_at")
    val updatedAt: String? = null,

    @field:SerializedName("spouse_lname")
    val spouseLname: String? = null,

    @field:SerializedName("id")
    val id: String? = null,

    @field:SerializedName("s_email")
    val sEmail: String? = null,

    @field:SerializedName("spouse_mother_name")
    val spouseMotherName: String? = null,

    @field:SerializedName("spouse_father_name")
    val spouseFatherName: String? = null
)
