/*
 * Shows a splash screen, then hands over to the login screen. onCreate shows a random sponsor from
 * the stored list, refreshes that list in the background and requests the Firebase token. onStart
 * picks the path: a logged-in user triggers autoLogin, which on success chains into the settings
 * request, while anyone else gets a Runnable delayed by three seconds on mHandler. Every outcome
 * ends in startNextActivity, and onStop and onDestroy cancel the pending Runnable.
 */
package com.lanratia.android.user_interface.splash_screen

import android.os.Bundle
import android.os.Handler
import com.google.firebase.iid.FirebaseInstanceId
import com.lanratia.android.App
import com.lanratia.android.R
import com.lanratia.android.models.SettingsModel
import com.lanratia.android.models.SponsorModel
import com.lanratia.android.models.UserModel
import com.lanratia.android.user_interface.BaseAppCompatActivity
import com.lanratia.android.utilities.Helper
import com.lanratia.android.utilities.UiHelper
import com.lanratia.android.views.XTextView
import com.lanratia.android.web_services.CallApiHelper
import com.lanratia.android.web_services.WebServiceHelper
import com.lanratia.android.web_services.responses.BaseResponse
import java.util.concurrent.TimeUnit
import kotlin.random.Random

class SplashActivity : BaseAppCompatActivity() {

    var mHandler: Handler = Handler()
    /**
     * Non-null only while a delayed navigation is queued, and startTimer checks it so it does not
     * post a second one.
     */
    var mRunnable: Runnable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // Sets a process-wide system property listing the allowed TLS versions, before this
        // activity sends any request.
        System.setProperty("https.protocols", "TLSv1,TLSv1.1,TLSv1.2");

        Helper.setLanguage(mActivity)

        // This list is read before getSponsorList runs, so the label shows the list saved by an
        // earlier launch. On a first launch it may be null or empty, and the label then keeps its
        // layout text.
        val sponsorList = Helper.getSponsor()

        getSponsorList()

        if (!sponsorList.isNullOrEmpty()) {
            // With four stored sponsors, nextInt(4) yields an index from 0 to 3, and seeding with
            // the current time varies the pick between launches.
            val random = Random(System.currentTimeMillis()).nextInt(sponsorList.size)
            findViewById<XTextView>(R.id.tvPoweredBy).text =
                    "Powered by " + sponsorList[random].title
        }

        val instanceId = FirebaseInstanceId.getInstance()
        // The token arrives asynchronously and may be stored in the static App.FIREBASE_TOKEN
        // after this screen has moved on. A failed request leaves the field unchanged.
        instanceId.instanceId.addOnSuccessListener { instanceIdResult ->
            App.FIREBASE_TOKEN = instanceIdResult.token
        }
    }

    private fun getSponsorList() {
        object : CallApiHelper<ArrayList<SponsorModel>>(
            activity = mActivity,
            apiCall = WebServiceHelper.sponserList(),
            showError = false,
            hideProgress = false
        ) {
            override fun successResponse(
                data: ArrayList<SponsorModel>?,
                response: BaseResponse<ArrayList<SponsorModel>>
            ) {
                super.successResponse(data, response)
                // Null data keeps the stored list, and a saved list only affects the next launch
                // because the label is already set.
                data?.let { Helper.setSponsor(it) }


            }

        }.execute()
    }

    override fun onStart() {
        super.onStart()
        // Try to login
        startTimer()
    }

    override fun onStop() {
        // Cancels a pending navigation while the activity is hidden, so the next onStart posts a
        // new full three-second delay.
        stopTimer()
        super.onStop()
    }

    override fun onDestroy() {
        stopTimer()
        super.onDestroy()
    }

    /**
     * This method will start timer to start next activity.
     */
    private fun startTimer() {
        // The logged-in branch has no pending-flag check, so each onStart sends a new auto-login
        // request.
        if (Helper.isLoggedIn()) {
            autoLogin()
        } else {
            if (mRunnable == null) {
                mRunnable = Runnable {
                    startNextActivity()
                    mRunnable = null
                }
                mHandler.postDelayed(mRunnable, TimeUnit.SECONDS.toMillis(3))
            }
        }


    }

    private fun autoLogin() {
        object :
            CallApiHelper<UserModel>(mActivity, WebServiceHelper.autoLogin(), showError = false, hideProgress = false) {
            override fun successResponse(data: UserModel?, response: BaseResponse<UserModel>) {
                super.successResponse(data, response)
                Helper.setUser(data)
                // The next activity starts once the settings call answers.
                getSettingApiCall()
            }

            /**
             * Does not call super; it wipes stored preferences and the user, then still leaves the
             * splash screen.
             */
            override fun logout(error: BaseResponse<UserModel>, isShowError: Boolean) {
                Helper.clearPreferences()
                Helper.setUser(null)
                startNextActivity()
            }

            override fun failureResponse(error: BaseResponse<*>, isShowError: Boolean) {
                super.failureResponse(error, isShowError)
                // Unlike logout, this keeps stored preferences and clears only the user.
                Helper.setUser(null)
                startNextActivity()
            }
        }.execute()
    }

    private fun getSettingApiCall() {
        object : CallApiHelper<SettingsModel>(
            mActivity, WebServiceHelper.getSettings(),
            showError = false,
            hideProgress = false
        ) {
            override fun successResponse(
                data: SettingsModel?,
                response: BaseResponse<SettingsModel>
            ) {
                super.successResponse(data, response)
                Helper.setSettings(data)
                startNextActivity()
            }

            /**
             * Also clears the stored settings, on top of what the auto-login logout handler
             * removes.
             */
            override fun logout(error: BaseResponse<SettingsModel>, isShowError: Boolean) {
                Helper.clearPreferences()
                Helper.setUser(null)
                Helper.setSettings(null)
                startNextActivity()
            }

            override fun failureResponse(
                error: BaseResponse<*>,
                isShowError: Boolean
            ) {
                super.failureResponse(error, isShowError)
                // The user saved by autoLogin is kept, and navigation goes ahead without new
                // settings.
                startNextActivity()
            }
        }.execute()
    }

    private fun startNextActivity() {
        UiHelper.startLoginActivity(mActivity, true)
    }

    /**
     * This method will stop timer
     */
    private fun stopTimer() {
        mHandler.removeCallbacks(mRunnable)
        mRunnable = null
    }
}
