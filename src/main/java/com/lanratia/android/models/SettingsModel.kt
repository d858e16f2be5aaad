/*
 * Holds the notification and language settings from JSON and is Parcelable so it can be passed
 * between Android components.
 */
package com.lanratia.android.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SettingsModel(
    @field:SerializedName("notification")
    val notification: String? = null,

    @field:SerializedName("language")
    val language: String? = null
) : Parcelable {

    /**
     * Writes notification before language, and createFromParcel reads them back in that same
     * order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(notification)
        parcel.writeString(language)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SettingsModel> {
        override fun createFromParcel(parcel: Parcel): SettingsModel {
            return SettingsModel(
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Returns a null-filled array of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<SettingsModel?> {
            return arrayOfNulls(size)
        }
    }
}
