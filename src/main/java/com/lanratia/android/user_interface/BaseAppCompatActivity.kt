/*
 * A base activity that applies the saved language when it is created and recreates itself on
 * resume if the language setting has changed since then. It also sets the status bar colour, hides
 * the soft keyboard on resume and pause, and shows or hides a progress indicator through a
 * ProgressUtils tied to its lifecycle. Subclasses call setUpToolbar after their layout is set, and
 * only then does updateToolbar have a header to write to. showPermissionPopup calls the listener's
 * success directly when every permission is already granted. Otherwise it shows an explanatory
 * dialog whose button passes the request to Helper.allowPermission.
 */
package com.lanratia.android.user_interface

import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.lanratia.android.R
import com.lanratia.android.models.PermissionModel
import com.lanratia.android.utilities.AppConstants
import com.lanratia.android.utilities.Helper
import com.lanratia.android.utilities.Helper.Companion.isActivityAlive
import com.lanratia.android.utilities.ProgressUtils
import com.lanratia.android.utilities.UiHelper
import com.lanratia.android.utilities.listiner.PermissionCallBack
import com.lanratia.android.views.XButton
import com.lanratia.android.views.XTextView

abstract class BaseAppCompatActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate, so reading it earlier throws. The permission helpers and BaseFragment
     * rely on it.
     */
    lateinit var mActivity: BaseAppCompatActivity
    var toolbar: Toolbar? = null
        private set
    var TAG = ""
    private var mProgressUtils: ProgressUtils? = null
    private var txtDashboardHeader: XTextView? = null
    private var txtHeader: XTextView? = null
    private var imgToolbarLeft: AppCompatImageView? = null
    /**
     * Records the language this instance was built with, so each onResume can detect a later
     * change.
     */
    private var curLanguage = AppConstants.APP_LANGUAGE_ENGLISH
    val isNetworkAvailable: Boolean
        get() = Helper.isNetworkAvailable(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = this
        Helper.setLanguage(mActivity)
        // Until this runs, startProgress and stopProgress do nothing because of the safe calls.
        mProgressUtils = ProgressUtils(lifecycle, this)
        setStatusBarColor()
        // Read after Helper.setLanguage, so it matches the language applied to this instance.
        curLanguage = currentLanguage

    }

    override fun onResume() {
        super.onResume()
        // Compares without regard to case. recreate runs onCreate again, which refreshes
        // curLanguage, so it does not loop.
        if (!curLanguage.equals(currentLanguage, true)) {
            recreate()
        }
        UiHelper.hideKeyboard(this)
        Helper.hideKeyboard(this)
    }

    override fun onPause() {
        super.onPause()
        UiHelper.hideKeyboard(this)
        Helper.hideKeyboard(this)
    }
    /**
     * Gives APP_LANGUAGE_ENGLISH when settings or their language are null, matching the initial
     * value of curLanguage.
     */
    val currentLanguage: String
        get() {
            val settings = Helper.getSettings()
            return if (settings != null) {
                settings.language ?: AppConstants.APP_LANGUAGE_ENGLISH
            } else AppConstants.APP_LANGUAGE_ENGLISH
        }

    /**
     * Clears the translucent flag and, from API 21 on, paints the status bar with
     * colorPrimaryDark.
     */
    private fun setStatusBarColor() {
        val window = window
        window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window?.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimaryDark)
        }
    }

    /**
     * Needs a layout containing R.id.toolbar with an XTextView R.id.txt_header inside it, and must
     * follow setContentView. Otherwise the non-null assertions or the cast throw. The default
     * title is hidden so the header view shows the text instead.
     */
    fun setUpToolbar() {
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(false)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        txtDashboardHeader = toolbar!!.findViewById<View>(R.id.txt_header) as XTextView
        txtHeader = toolbar!!.findViewById<View>(R.id.txt_header) as XTextView
    }

    open fun setToolbarMenuClick() {
    }

    fun setToolbarRightMenuClick() {

    }

    /**
     * Does nothing until setUpToolbar has found the header.
     */
    fun updateToolbar(toolbarTitle: String?) {
        if (txtDashboardHeader != null) {
            txtDashboardHeader!!.text = toolbarTitle
            txtDashboardHeader!!.visibility = View.VISIBLE
        }
    }

    fun startProgress(isCancelable: Boolean) {
        mProgressUtils?.show(isCancelable)
    }

    fun stopProgress() {
        mProgressUtils?.remove()
    }

    fun toast(toastMsg: String): Toast {
        return UiHelper.toast(toastMsg)
    }

    /**
     * The home (up) button acts as back, yet the result still comes from super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Open so subclasses can check a different set of permissions.
     */
    protected open val isCameraAndGalleryPermissionGranted: Boolean
        get() = Helper.checkPermission(
            mActivity,
            READ_EXTERNAL_STORAGE,
            WRITE_EXTERNAL_STORAGE,
            CAMERA
        )

    /**
     * Returns early if the activity is no longer alive. The dialog text comes from the model's
     * icon, name and message. Cancelling the dialog calls nothing on the listener here.
     */
    fun showPermissionPopup(
        permissionModel: PermissionModel,
        listener: PermissionCallBack,
        vararg permissionList: String
    ) {
        if (!mActivity.isActivityAlive()) {
            return
        }
        if (Helper.checkPermission(mActivity, *permissionList)) {
            listener.success()
        } else {
            // A null root is passed because the dialog builder supplies the parent view.
            val view = layoutInflater.inflate(R.layout.dialog_permission, null)
            val permissionDialog =
                UiHelper.getCustomDialogBuilder(mActivity, view).create()
            val imgPermission = view.findViewById<ImageView>(R.id.img_permission_icon)
            imgPermission.setImageResource(permissionModel.icon)
            val txtPermission = view.findViewById<XTextView>(R.id.tv_permission)
            txtPermission.text = getString(R.string.enable_permission, permissionModel.name)
            val txtPermissionMsgs = view.findViewById<XTextView>(R.id.tv_permission_messages)
            txtPermissionMsgs.text = permissionModel.message
            val btnSetPermission = view.findViewById<XButton>(R.id.btn_set_permission)
            btnSetPermission.setOnClickListener {
                // Passes the same listener and permission list on, then dismisses the dialog.
                Helper.allowPermission(mActivity, listener, *permissionList)
                permissionDialog.dismiss()
            }
            permissionDialog.setCancelable(true)
            permissionDialog.show()
        }
    }

}
