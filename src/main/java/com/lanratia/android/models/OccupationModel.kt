/*
 * Gson-read record with a single title, null when the key is absent.
 */
package com.lanratia.android.models

import com.google.gson.annotations.SerializedName

data class OccupationModel(
    @SerializedName("title") val title: String? = null
)
