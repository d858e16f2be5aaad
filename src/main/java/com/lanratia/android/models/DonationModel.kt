/*
 * Holds donation bank and check details that Gson fills from the JSON keys named in each
 * SerializedName annotation.
 */
package com.lanratia.android.models

import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable string that defaults to null.
 */
data class DonationModel(
    @SerializedName("routing") val routing: String?=null,
    @SerializedName("by_check") val byCheck: String?=null,
    @SerializedName("bank_name") val bankName: String?=null,
    @SerializedName("ac_type") val acType: String?=null,
    @SerializedName("id") val id: String?=null,
    @SerializedName("account") val account: String?=null
)
