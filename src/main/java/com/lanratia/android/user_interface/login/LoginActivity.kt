/*
 * Drives the login screen by binding a LoginModel to the layout and giving it a callback for the
 * login result. After a successful login, the callback saves or clears the remember-me
 * credentials, stores the user, then requests settings. onStart refills the form and the checkbox
 * from the stored remember-me values each time the screen becomes visible. Every outcome of the
 * settings request, whether success, logout or failure, ends in startNextActivity, so a successful
 * login always leads on.
 */
package com.lanratia.android.user_interface.login

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.google.firebase.iid.FirebaseInstanceId
import com.lanratia.android.App
import com.lanratia.android.R
import com.lanratia.android.databinding.ActivityLoginBinding
import com.lanratia.android.models.RememberMeDetails
import com.lanratia.android.models.SettingsModel
import com.lanratia.android.models.UserModel
import com.lanratia.android.user_interface.BaseAppCompatActivity
import com.lanratia.android.utilities.UiHelper
import com.lanratia.android.utilities.listiner.CommonCallBack
import com.lanratia.android.views.XCheckBox
import com.lanratia.android.views.XTextView
import com.lanratia.android.web_services.CallApiHelper
import com.lanratia.android.web_services.WebServiceHelper
import com.lanratia.android.web_services.responses.BaseResponse

class LoginActivity : BaseAppCompatActivity() {
    /**
     * Created in onCreate before any callback is wired; read with safe calls in onStart and in the
     * login callback.
     */
    var loginModel: LoginModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityLoginBinding = DataBindingUtil.setContentView(this@LoginActivity, R.layout.activity_login)
        loginModel = LoginModel()
        binding.login = loginModel
        // The model uses the activity to resolve error strings and to run its request; if it is
        // null, validation messages are silently skipped.
        loginModel?.mActivity = mActivity
        // The token arrives asynchronously and is stored only on success; nothing here waits for
        // it.
        FirebaseInstanceId.getInstance().instanceId.addOnSuccessListener { instanceIdResult ->
            App.FIREBASE_TOKEN = instanceIdResult.token
        }

        loginModel?.loginInterface = object : CommonCallBack<UserModel?> {
            override fun success(message: String, data: UserModel?) {
                // The checkbox decides what is persisted. Checked with a non-null passTxt saves
                // the typed email and password. Checked without passTxt leaves any earlier saved
                // values untouched. Unchecked clears them.
                if (findViewById<XCheckBox>(R.id.cbRememberMe).isChecked()) {
                    if (data != null && data.passTxt != null) {
                        // Falls back to an empty string when the model is missing, so
                        // RememberMeDetails always receives non-null values.
                        val email: String = if (loginModel?.userName != null) loginModel?.userName!! else ""
                        val password = if (loginModel?.password != null) loginModel?.password!! else ""
                        val rememberMeDetails = RememberMeDetails(email, password)
                        com.lanratia.android.utilities.Helper.setRememberValue(rememberMeDetails)
                    }
                } else com.lanratia.android.utilities.Helper.setRememberValue(null)

                // The user is saved on every successful login, whether or not the credentials were
                // remembered.
                com.lanratia.android.utilities.Helper.setUser(data)
                getSettingApiCall()
            }

            override fun fail(message: String, code: Int?) {
                toast(message)
            }
        }

        findViewById<XTextView>(R.id.tvLoginRegister).setOnClickListener { UiHelper.startRegisterActivity(mActivity) }
        findViewById<XTextView>(R.id.tvLoginForgotPassword).setOnClickListener { UiHelper.startForgotPasswordActivity(mActivity) }
        UiHelper.startAfterSplash(mActivity)
    }

    override fun onStart() {
        super.onStart()
        val rememberMeDetails = com.lanratia.android.utilities.Helper.getRememberMeValues()
        // The box is ticked exactly when saved details exist, for example after a login made with
        // the box checked and a passTxt returned.
        findViewById<XCheckBox>(R.id.cbRememberMe).setChecked(rememberMeDetails != null)
        // This runs on every onStart, so returning to the screen replaces whatever was typed with
        // the saved values or with empty strings.
        loginModel?.userName = if (rememberMeDetails?.email != null) rememberMeDetails.email!! else ""
        loginModel?.password = if (rememberMeDetails?.password != null) rememberMeDetails.password!! else ""
    }

    private fun getSettingApiCall() {
        object : CallApiHelper<SettingsModel>(mActivity, WebServiceHelper.getSettings(), false, false) {
            override fun successResponse(data: SettingsModel?, response: BaseResponse<SettingsModel>) {
                super.successResponse(data, response)
                com.lanratia.android.utilities.Helper.setSettings(data)
                startNextActivity()
            }

            /**
             * Stored preferences, user and settings are all cleared, yet navigation still
             * proceeds.
             */
            override fun logout(error: BaseResponse<SettingsModel>, isShowError: Boolean) {
                com.lanratia.android.utilities.Helper.clearPreferences()
                com.lanratia.android.utilities.Helper.setUser(null)
                com.lanratia.android.utilities.Helper.setSettings(null)
                startNextActivity()
            }

            /**
             * The base class handles the error first, and the screen then moves on anyway.
             */
            override fun failureResponse(error: BaseResponse<*>, isShowError: Boolean) {
                super.failureResponse(error, isShowError)
                startNextActivity()
            }
        }.execute()
    }

    private fun startNextActivity() {
        UiHelper.startAfterSplash(mActivity)
    }
}
