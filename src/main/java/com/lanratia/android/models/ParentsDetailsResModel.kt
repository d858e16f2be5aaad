/*
 * Holds one parent-details record that Gson fills from JSON, mapping each snake_case key through
 * @SerializedName onto a nullable String that defaults to null, so any key missing from the
 * response stays null. The class implements Parcelable by hand: writeToParcel writes all 25
 * strings in declaration order, and CREATOR reads them back by position into the primary
 * constructor. The parcel carries no field names, so adding, removing or reordering a property
 * needs the same change in the constructor, writeToParcel and createFromParcel.
 */
package com.lanratia.android.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * id, isDelete and both timestamps are typed as String like the rest, so the model does no numeric
 * or date conversion.
 */
data class ParentsDetailsResModel(
    @SerializedName("mother_name")
    val motherName: String? = null,
    @SerializedName("m_edu")
    val mEdu: String? = null,
    @SerializedName("m_dob")
    val mDob: String? = null,
    @SerializedName("created_at")
    val createdAt: String? = null,
    @SerializedName("m_country")
    val mCountry: String? = null,
    @SerializedName("uid")
    val uid: String? = null,
    @SerializedName("mothers_mother")
    val mothersMother: String? = null,
    @SerializedName("f_dob")
    val fDob: String? = null,
    @SerializedName("updated_at")
    val updatedAt: String? = null,
    @SerializedName("f_country")
    val fCountry: String? = null,
    @SerializedName("f_edu")
    val fEdu: String? = null,
    @SerializedName("f_email")
    val fEmail: String? = null,
    @SerializedName("f_state")
    val fState: String? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("mothers_father")
    val mothersFather: String? = null,
    @SerializedName("m_phone")
    val mPhone: String? = null,
    @SerializedName("f_zipcode")
    val fZipcode: String? = null,
    @SerializedName("f_phone")
    val fPhone: String? = null,
    @SerializedName("isDelete")
    val isDelete: String? = null,
    @SerializedName("mothers_father_lname")
    val mothersFatherLname: String? = null,
    @SerializedName("m_email")
    val mEmail: String? = null,
    @SerializedName("f_address")
    val fAddress: String? = null,
    @SerializedName("f_town")
    val fTown: String? = null,
    @SerializedName("father_name")
    val fatherName: String? = null,
    @SerializedName("m_hometown")
    val mHometown: String? = null
) : Parcelable {

    // Parcel.writeString accepts null and readString returns it, so properties left null by Gson
    // come back as null instead of failing.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(motherName)
        parcel.writeString(mEdu)
        parcel.writeString(mDob)
        parcel.writeString(createdAt)
        parcel.writeString(mCountry)
        parcel.writeString(uid)
        parcel.writeString(mothersMother)
        parcel.writeString(fDob)
        parcel.writeString(updatedAt)
        parcel.writeString(fCountry)
        parcel.writeString(fEdu)
        parcel.writeString(fEmail)
        parcel.writeString(fState)
        parcel.writeString(id)
        parcel.writeString(mothersFather)
        parcel.writeString(mPhone)
        parcel.writeString(fZipcode)
        parcel.writeString(fPhone)
        parcel.writeString(isDelete)
        parcel.writeString(mothersFatherLname)
        parcel.writeString(mEmail)
        parcel.writeString(fAddress)
        parcel.writeString(fTown)
        parcel.writeString(fatherName)
        parcel.writeString(mHometown)
    }

    // Returns 0 because only strings are written, with no file descriptors that would need the
    // CONTENTS_FILE_DESCRIPTOR flag.
    override fun describeContents(): Int {
        return 0
    }

    // Android rebuilds Parcelable objects through a static field named CREATOR, and naming the
    // companion object CREATOR is what makes Kotlin emit that field.
    companion object CREATOR : Parcelable.Creator<ParentsDetailsResModel> {
        // Reads the fields in the same order writeToParcel writes them
        override fun createFromParcel(parcel: Parcel): ParentsDetailsResModel {
            // Arguments bind by position: the first readString fills motherName and the 25th fills
            // mHometown, so one extra or missing read shifts every later value into the wrong
            // property.
            return ParentsDetailsResModel(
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
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Gives the framework a typed array of the requested size for unparceling arrays, with
         * every slot starting as null.
         */
        override fun newArray(size: Int): Array<ParentsDetailsResModel?> {
            return arrayOfNulls(size)
        }
    }
}
