/*
 * Shows a bare spinner dialog and dismisses it either on request or when the owning lifecycle
 * reaches ON_DESTROY. The constructor registers the object as an observer; the destroy event
 * dismisses the dialog and unregisters it.
 */
package com.lanratia.android.utilities

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.widget.ProgressBar

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * A progress dialog for one screen; it is removed when the screen's lifecycle is destroyed.
 */
class ProgressUtils(private val lifecycle: Lifecycle, private val context: Context) : LifecycleEventObserver {
    private var dialog: Dialog? = null

    init {
        lifecycle.addObserver(this)
    }

    fun show(cancelable: Boolean) {
        // The dialog is built on the first show and reused until remove, so repeated show calls
        // only update cancelability and never stack dialogs.
        val progressDialog = dialog ?: Dialog(context).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(ProgressBar(context))
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        dialog = progressDialog
        progressDialog.setCancelable(cancelable)
        if (!progressDialog.isShowing) {
            progressDialog.show()
        }
    }

    fun remove() {
        dialog?.dismiss()
        // Clearing the field makes the next show build a new dialog.
        dialog = null
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            remove()
            lifecycle.removeObserver(this)
        }
    }
}
