/*
 * A bottom sheet that hides the host activity's soft keyboard before either dismissing or
 * cancelling goes on to the superclass.
 */
package com.lanratia.android.user_interface

import android.app.Activity

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lanratia.android.utilities.UiHelper

open class BaseBottomSheetDialog(val activity: Activity) : BottomSheetDialog(activity) {

    override fun dismiss() {
        hideKeyBoard()
        super.dismiss()
    }

    private fun hideKeyBoard() {
        UiHelper.hideKeyboard(activity)
    }

    override fun cancel() {
        hideKeyBoard()
        super.cancel()
    }
}
