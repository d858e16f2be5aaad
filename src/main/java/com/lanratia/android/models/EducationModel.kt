/*
 * Holds one education entry that Gson maps from JSON: its title, status, deletion flag and
 * timestamps.
 */
package com.lanratia.android.models

import com.google.gson.annotations.SerializedName

/**
 * Every value, even the id and timestamps, stays a nullable string.
 */
data class EducationModel(
    @SerializedName("updated_at") val updatedAt: String?=null,
    @SerializedName("isDelete") val isDelete: String?=null,
    @SerializedName("created_at") val createdAt: String?=null,
    @SerializedName("id") val id: String?=null,
    @SerializedName("title") val title: String?=null,
    @SerializedName("status") val status: String?=null
)
