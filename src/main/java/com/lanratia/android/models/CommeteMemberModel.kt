/*
 * Gson fills these nullable strings from the JSON keys shown; any key missing from the response
 * leaves its field null.
 */
package com.lanratia.android.models

import com.google.gson.annotations.SerializedName

data class CommeteMemberModel(
    @SerializedName("img_src") val imgSrc: String? = null,
    @SerializedName("position") val position: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("address") val address: String? = null,
    @SerializedName("phone") val phone: String? = null
)
