/*
 * Gson maps spouse details from JSON onto this class through each @SerializedName key, turning
 * snake_case keys into camelCase properties, such as s_phone into sPhone. Renaming a property
 * leaves parsing unchanged, but editing a key string changes which JSON field fills it.
 */
package com.lanratia.android.models

import com.google.gson.annotations.SerializedName

/**
 * All fifteen fields are nullable Strings that default to null, so a response missing any key
 * still yields an instance. Callers must check each value for null, dates and phone numbers
 * included.
 */
data class WifeHusbandDetailsResModel(

        @SerializedName("s_phone")
        val sPhone: String? = null,

        @SerializedName("isDelete")
        val isDelete: String? = null,

        @SerializedName("created_at")
        val createdAt: String? = null,

        @SerializedName("s_dob")
        val sDob: String? = null,

        @SerializedName("s_edu")
        val sEdu: String? = null,

        @SerializedName("s_country")
        val sCountry: String? = null,

        @SerializedName("uid")
        val uid: String? = null,

        @SerializedName("spouse_name")
        val spouseName: String? = null,

        @SerializedName("spouse_hometown")
        val spouseHometown: String? = null,

        @SerializedName("updated_at")
        val updatedAt: String? = null,

        @SerializedName("spouse_lname")
        val spouseLname: String? = null,

        @SerializedName("id")
        val id: String? = null,

        @SerializedName("s_email")
        val sEmail: String? = null,

        @SerializedName("spouse_mother_name")
        val spouseMotherName: String? = null,

        @SerializedName("spouse_father_name")
        val spouseFatherName: String? = null
)
