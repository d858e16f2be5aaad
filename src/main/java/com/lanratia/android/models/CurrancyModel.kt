package com.lanratia.android.models

import com.google.gson.annotations.SerializedName

/**
 * code is what the converter is called with, e.g. "INR".
 */
data class CurrancyModel(
    @SerializedName("code") val code: String? = null
)
