/*
 * Holds the home search text and an invalid flag as LiveData, with a trimmed, null-safe view of
 * the text.
 */
package com.lanratia.android.user_interface.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class HomeViewModel() : ViewModel() {

    val searchText = MutableLiveData<String>()
    private val isInvalid = MutableLiveData<Boolean>()

    init {
        isInvalid.postValue(false)
    }

    fun isInvalid() = isInvalid

    val trimmedSearchText: String get() {
        return searchText.value?.trim() ?: ""
    }
}
