/*
 * Top-level Gson model for a tree response that groups optional spouse, parents and child objects,
 * and any absent section stays null.
 */
package com.lanratia.android.models.tree_old

import com.google.gson.annotations.SerializedName

data class TreeResponseModel(

    @field:SerializedName("spouse")
    val spouse: Spouse? = null,

    @field:SerializedName("parents")
    val parents: Parents? = null,

    @field:SerializedName("child")
    val child: Child? = null
)
