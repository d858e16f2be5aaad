/*
 * Carries one religious-content entry that Gson parses from JSON and that Android components pass
 * to each other as a Parcelable. writeToParcel flattens the eleven string properties in
 * declaration order, and CREATOR rebuilds an instance by reading them back positionally into the
 * constructor, so both sides must keep the same order.
 */
package com.lanratia.android.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ReligiousModel(
    @field:SerializedName("updated_at")
    val updatedAt: String? = null,

    @field:SerializedName("updated_timestamp")
    val updatedTimestamp: String? = null,

    @field:SerializedName("isDelete")
    val isDelete: String? = null,

    @field:SerializedName("cat_id")
    val catId: String? = null,

    @field:SerializedName("created_at")
    val createdAt: String? = null,

    @field:SerializedName("created_timestamp")
    val createdTimestamp: String? = null,

    @field:SerializedName("id")
    val id: String? = null,

    @field:SerializedName("title")
    val title: String? = null,

    @field:SerializedName("url")
    val url: String? = null,

    @field:SerializedName("img_src")
    val imgSrc: String? = null,

    @field:SerializedName("status")
    val status: String? = null
) : Parcelable {

    /**
     * The order here must match the constructor parameter order used in createFromParcel; swapping
     * two writes would put, for example, the title into the url field when the parcel is read
     * back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(updatedAt)
        parcel.writeString(updatedTimestamp)
        parcel.writeString(isDelete)
        parcel.writeString(catId)
        parcel.writeString(createdAt)
        parcel.writeString(createdTimestamp)
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(url)
        parcel.writeString(imgSrc)
        parcel.writeString(status)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this companion by the name CREATOR; a null written by writeString comes back
     * as null from readString.
     */
    companion object CREATOR : Parcelable.Creator<ReligiousModel> {
        override fun createFromParcel(parcel: Parcel): ReligiousModel {
            return ReligiousModel(
                parcel.readString(),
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
        }

        override fun newArray(size: Int): Array<ReligiousModel?> {
            return arrayOfNulls(size)
        }
    }
}
