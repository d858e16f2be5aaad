/*
 * Holds one parents record as a single flat object that Gson fills by field name. It carries keys
 * for both father_name and mother_name, plus mothers_mother, mothers_father and
 * mothers_father_lname, alongside contact, date and address strings. The class has no logic of its
 * own and only maps JSON keys onto camel-case properties.
 */
package com.lanratia.android.models.tree_old

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor. Gson uses that
 * constructor, so any key missing from the JSON leaves its property null instead of failing.
 * Dates, ids and isDelete arrive as plain strings.
 */
data class Parents(

    @field:SerializedName("mother_name")
    val motherName: String? = null,

    @field:SerializedName("m_edu")
    val mEdu: String? = null,

    @field:SerializedName("m_dob")
    val mDob: String? = null,

    @field:SerializedName("created_at")
    val createdAt: String? = null,

    @field:SerializedName("m_country")
    val mCountry: String? = null,

    @field:SerializedName("uid")
    val uid: String? = null,

    @field:SerializedName("mothers_mother")
    val mothersMother: String? = null,

    @field:SerializedName("f_dob")
    val fDob: String? = null,

    @field:SerializedName("updated_at")
    val updatedAt: String? = null,

    @field:SerializedName("f_country")
    val fCountry: String? = null,

    @field:SerializedName("f_edu")
    val fEdu: String? = null,

    @field:SerializedName("f_email")
    val fEmail: String? = null,

    @field:SerializedName("f_state")
    val fState: String? = null,

    @field:SerializedName("id")
    val id: String? = null,

    @field:SerializedName("mothers_father")
    val mothersFather: String? = null,

    @field:SerializedName("m_phone")
    val mPhone: String? = null,

    @field:SerializedName("f_zipcode")
    val fZipcode: String? = null,

    @field:SerializedName("f_phone")
    val fPhone: String? = null,

    @field:SerializedName("isDelete")
    val isDelete: String? = null,

    @field:SerializedName("mothers_father_lname")
    val mothersFatherLname: String? = null,

    @field:SerializedName("m_email")
    val mEmail: String? = null,

    @field:SerializedName("f_address")
    val fAddress: String? = null,

    @field:SerializedName("f_town")
    val fTown: String? = null,

    @field:SerializedName("father_name")
    val fatherName: String? = null,

    @field:SerializedName("m_hometown")
    val mHometown: String? = null
)
