/*
 * Models a post that Gson fills from JSON by the serialized field names. It is stored as a
 * tbl_post row keyed by id and can be passed between Android components as a Parcelable. Computed
 * members derive a display name, an image list parsed from imgSrc and the like state from string
 * flags.
 */
package com.lanratia.android.database.entity

import android.os.Parcelable

import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

import kotlinx.android.parcel.Parcelize

import org.json.JSONArray
import org.json.JSONTokener

@Parcelize
@Entity(tableName = "tbl_post")
data class PostResponseModel(
    @SerializedName("fname")
    var fname: String? = null,

    @SerializedName("subcat_id")
    val subcatId: String? = null,

    @SerializedName("upload_type")
    val uploadType: String? = null,

    @SerializedName("total_like")
    var totalLike: String? = null,

    @SerializedName("user_image")
    var userImage: String? = null,

    @SerializedName("isLikedByUser")
    var isLikedByUser: String? = null,

    @SerializedName("isDelete")
    val isDelete: String? = null,

    @SerializedName("created_at")
    val createdAt: String? = null,

    @SerializedName("created_timestamp")
    val createdTimestamp: String? = null,

    @SerializedName("total_comment")
    var totalComment: String? = null,

    @SerializedName("img_src")
    var imgSrc: String? = null,

    @SerializedName("uid")
    val uid: String? = null,

    @SerializedName("descr")
    val descr: String? = null,

    @SerializedName("lname")
    var lname: String? = null,

    @SerializedName("updated_at")
    val updatedAt: String? = null,

    @SerializedName("updated_timestamp")
    val updatedTimestamp: String? = null,

    @SerializedName("user_id")
    val userId: String? = null,

    @SerializedName("cat_id")
    val catId: String? = null,

    @PrimaryKey
    @NonNull
    @SerializedName("id")
    val id: String = "",

    @SerializedName("status")
    val status: String? = null
) : Parcelable {
    val userDisplayName: String
        get() {
            // Blank parts fall away: fname "Ann" with a null lname gives "Ann", and two null names
            // give an empty string, which returns "N/A".
            val userName = "${fname.orEmpty()} ${lname.orEmpty()}".trim()
            return userName.ifBlank { "N/A" }
        }

    // img_src holds either a JSON array of image paths or a single path
    val imageList: MutableList<String> get() {
        val mImgSrc = imgSrc
        if (mImgSrc.isNullOrBlank()) {
            return ArrayList()
        }

        // nextValue reads only the first JSON token, so text starting with [ is treated as an
        // array that Gson turns into a list. Anything else, such as a plain path, becomes a
        // one-item list.
        return if (JSONTokener(mImgSrc).nextValue() is JSONArray) {
            val listType = object : TypeToken<List<String>>() {}.type
            Gson().fromJson(
                mImgSrc,
                listType
            )
        } else {
            ArrayList<String>().also { it.add(mImgSrc) }
        }
    }

    fun getImagePos(pos: Int = 0): String {
        val images = imageList
        // A pos past the end returns the raw imgSrc, so an empty or null imgSrc gives an empty
        // string.
        return if (images.size > pos)
            images[pos]
        else
            imgSrc.orEmpty()
    }

    fun isUserLiked(): Boolean  {
        // Case is ignored, so "Y", "YES" and "1" count as liked, while null and any other value do
        // not.
        return isLikedByUser.equals("y", true) ||
                isLikedByUser.equals("yes", true) ||
                isLikedByUser.equals("1", true)
    }
}
