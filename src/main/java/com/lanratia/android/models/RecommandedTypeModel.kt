/*
 * Pairs a recommendation type's rec_id with its title, both nullable strings read from JSON.
 */
package com.lanratia.android.models

import com.google.gson.annotations.SerializedName

data class RecommandedTypeModel(
    @field:SerializedName("rec_id")
    val recId: String? = null,

    @field:SerializedName("title")
    val title: String? = null
)
