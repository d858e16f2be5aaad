package com.lanratia.android.models

import com.google.gson.annotations.SerializedName

/**
 * descr holds the page as HTML.
 */
data class AboutUsModel(
    @SerializedName("descr") val descr: String? = null
)
