/*
 * User record that Gson fills from JSON and that @Parcelize lets travel in an Intent or Bundle.
 * Fields are nullable, and a missing key stays null. imgSrc and myTree are var, so they can be
 * replaced after parsing. The two functions turn the raw isAlive text into a fixed "0" or "1" code
 * and a boolean built on that code.
 */
package com.lanratia.android.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A user, or a family member without an account (blank passTxt). Helper keeps the signed-in one
 * as Gson JSON. isAlive holds the alive spinner position: "0" alive, "1" dead.
 */
@Parcelize
data class UserModel(
    @SerializedName("id") val id: String? = null,
    @SerializedName("auth_key") val authKey: String? = null,
    @SerializedName("fname") val fname: String? = null,
    @SerializedName("lname") val lname: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("mobile") val mobile: String? = null,
    @SerializedName("bdate") val bdate: String? = null,
    @SerializedName("gender") val gender: String? = null,
    @SerializedName("img_src") var imgSrc: String? = null,
    @SerializedName("marital_status") val maritalStatus: String? = null,
    @SerializedName("is_alive") val isAlive: String? = null,
    @SerializedName("pass_txt") val passTxt: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("type_name") val typeName: String? = null,
    @SerializedName("created_by") val createdBy: String? = null,
    @SerializedName("is_registered") val isRegistered: String? = null,
    @SerializedName("address") val address: String? = null,
    @SerializedName("home_town") val homeTown: String? = null,
    @SerializedName("city") val city: String? = null,
    @SerializedName("state") val state: String? = null,
    @SerializedName("zip") val zip: String? = null,
    @SerializedName("edu") val edu: String? = null,
    @SerializedName("occupation") val occupation: String? = null,
    @SerializedName("my_tree") var myTree: FamilyRelationModel? = null
) : Parcelable {

    /**
     * The alive spinner position as text; anything but "1" counts as alive ("0").
     */
    @JvmName("aliveCode")
    fun isAlive(): String = if (isAlive == "1") "1" else "0"

    /**
     * True means alive. isAlive "1" gives "1" and false, while "0", null or any other text gives
     * "0" and true, so a missing value reads as alive.
     */
    fun isAliveBoolean(): Boolean = isAlive() == "0"
}
