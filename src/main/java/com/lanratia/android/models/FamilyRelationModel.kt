/*
 * Carries the mother, child, spouse and father ids of a family relation, which Gson reads from
 * JSON and Android passes between components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must keep the same field order, because a parcel is read back by
 * position.
 */
package com.lanratia.android.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FamilyRelationModel(
    @SerializedName("mother_id") val motherId: String?=null,
    @SerializedName("child_id") val childId: String?=null,
    @SerializedName("spouse_id") val spouseId: String?=null,
    @SerializedName("father_id") val fatherId: String?=null
):Parcelable{

    /**
     * Writes the four ids in constructor order; writeString also accepts null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(motherId)
        parcel.writeString(childId)
        parcel.writeString(spouseId)
        parcel.writeString(fatherId)
    }

    /**
     * Zero, because the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FamilyRelationModel> {
        override fun createFromParcel(parcel: Parcel): FamilyRelationModel {
            // Reads the four strings in the order writeToParcel wrote them, which is also the
            // constructor's parameter order.
            return FamilyRelationModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<FamilyRelationModel?> {
            return arrayOfNulls(size)
        }
    }

}
