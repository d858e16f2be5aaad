package com.lanratia.android.models

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * What a conversation screen needs: id is the other user's id, which is also the chat thread id.
 */
@Parcelize
data class ChatDetailsParamsModel(
    val imgSrc: String? = null,
    val id: String? = null,
    val name: String? = null
) : Parcelable
