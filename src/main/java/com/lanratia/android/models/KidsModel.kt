/*
 * Holds one kids item (title, url, image source, status, delete flag and timestamps) that Gson
 * maps from snake_case JSON keys, and lets Android pass it between components as a Parcelable.
 * Every field is a nullable string defaulting to null, so keys missing from the JSON stay null.
 */
package com.lanratia.android.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class KidsModel(
    @SerializedName("updated_at")
    val updatedAt: String? = null,
    @SerializedName("updated_timestamp")
    val updatedTimestamp: String? = null,
    @SerializedName("isDelete")
    val isDelete: String? = null,
    @SerializedName("created_at")
    val createdAt: String? = null,
    @SerializedName("created_timestamp")
    val createdTimestamp: String? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("img_src")
    val imgSrc: String? = null,
    @SerializedName("status")
    val status: String? = null
) : Parcelable {
    /**
     * Reads the ten strings in exactly the order writeToParcel writes them. Adding or reordering a
     * field means changing both together, or values land in the wrong properties.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(updatedAt)
        parcel.writeString(updatedTimestamp)
        parcel.writeString(isDelete)
        parcel.writeString(createdAt)
        parcel.writeString(createdTimestamp)
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(url)
        parcel.writeString(imgSrc)
        parcel.writeString(status)
    }

    /**
     * Zero declares that no file descriptors or other special objects are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this object by the name CREATOR to rebuild instances and arrays from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<KidsModel> {
        override fun createFromParcel(parcel: Parcel): KidsModel {
            return KidsModel(parcel)
        }

        override fun newArray(size: Int): Array<KidsModel?> {
            return arrayOfNulls(size)
        }
    }
}
