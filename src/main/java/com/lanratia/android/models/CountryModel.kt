package com.lanratia.android.models

import com.google.gson.annotations.SerializedName

/**
 * imgSrc is the flag; url is the page a tap on it opens.
 */
data class CountryModel(
    @SerializedName("img_src") val imgSrc: String? = null,
    @SerializedName("url") val url: String? = null
)
