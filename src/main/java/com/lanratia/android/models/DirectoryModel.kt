/*
 * Directory entry that Gson fills from JSON, mapping img_src and home_town to camel-case names.
 * Every field is a nullable string, and a missing key stays null.
 */
package com.lanratia.android.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class DirectoryModel(
    @SerializedName("id") val id: String? = null,
    @SerializedName("fname") val fname: String? = null,
    @SerializedName("lname") val lname: String? = null,
    @SerializedName("img_src") val imgSrc: String? = null,
    @SerializedName("mobile") val mobile: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("address") val address: String? = null,
    @SerializedName("home_town") val homeTown: String? = null,
    @SerializedName("city") val city: String? = null,
    @SerializedName("state") val state: String? = null
) : Parcelable
