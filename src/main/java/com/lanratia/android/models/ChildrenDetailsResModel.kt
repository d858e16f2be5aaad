/*
 * Gson-read record with one name field, null when the key is absent.
 */
package com.lanratia.android.models

import com.google.gson.annotations.SerializedName

data class ChildrenDetailsResModel(
    @SerializedName("name") val name: String? = null
)
