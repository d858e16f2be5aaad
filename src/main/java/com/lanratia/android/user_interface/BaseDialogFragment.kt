/*
 * A dialog fragment that hides the keyboard through its host activity as its view is destroyed,
 * and skips this when it is already detached.
 */
package com.lanratia.android.user_interface

import androidx.fragment.app.DialogFragment

import com.lanratia.android.utilities.UiHelper

open class BaseDialogFragment : DialogFragment() {

    override fun onDestroyView() {
        val activity = activity
        if (activity != null) {
            UiHelper.hideKeyboard(activity)
        }
        super.onDestroyView()
    }
}
