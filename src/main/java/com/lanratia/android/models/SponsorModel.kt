/*
 * Carries one sponsor title, which Gson fills from the JSON key "title", and passes it between
 * Android components as a Parcelable made of that single nullable string.
 */
package com.lanratia.android.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SponsorModel(
        @SerializedName("title")
        val title: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SponsorModel> {
            override fun createFromParcel(parcel: Parcel): SponsorModel {
                // Reads the one string that writeToParcel wrote, so any added field must be
                // written and read in the same order.
                return SponsorModel(parcel.readString())
            }

            override fun newArray(size: Int): Array<SponsorModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
