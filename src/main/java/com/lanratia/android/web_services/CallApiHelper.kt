/*
 * Wraps one Retrofit call so that execute checks connectivity, shows the activity's progress
 * indicator when hideProgress is set, and enqueues the call with an ApiCallBack that reports back
 * through this object's ResponseListener methods. Subclasses override successResponse to use the
 * data. By default failures toast the server message, and logout also runs Helper.logout.
 * cancelApiCall stops the progress and cancels the call.
 */
package com.lanratia.android.web_services

import com.lanratia.android.R
import com.lanratia.android.user_interface.BaseAppCompatActivity
import com.lanratia.android.utilities.Helper
import com.lanratia.android.utilities.UiHelper
import com.lanratia.android.web_services.responses.ApiCallBack
import com.lanratia.android.web_services.responses.BaseResponse
import com.lanratia.android.web_services.responses.ResponseListener
import retrofit2.Call

open class CallApiHelper<T>(
    var activity: BaseAppCompatActivity?,
    var apiCall: Call<BaseResponse<T>>?,
    var showError: Boolean = true,
    var hideProgress: Boolean = true
) : ResponseListener<T> {
    var isStartExecute: Boolean = false

    override fun successResponse(data: T?, response: BaseResponse<T>) {
    }

    /**
     * ApiCallBack calls this before handling ordinary responses and transport failures, so the
     * progress started in execute stops before any result handler runs.
     */
    override fun callEveryTime(activity: BaseAppCompatActivity?, isHideProgress: Boolean) {
        stopProgress(activity)
    }

    override fun logout(error: BaseResponse<T>, isShowError: Boolean) {
        if (isShowError) error.msg?.let { UiHelper.toast(it) }
        Helper.logout()
    }

    override fun failureResponse(error: BaseResponse<*>, isShowError: Boolean) {
        if (isShowError) error.msg?.let { UiHelper.toast(it) }
    }

    override fun noInternet(error: BaseResponse<T>, isShowError: Boolean) {

    }

    /**
     * Does nothing when activity is null. Without a network, no request is sent and a locally
     * built status-400 response goes to noInternet instead.
     */
    fun execute() {
        activity?.let {
            if (Helper.isNetworkAvailable(it)) {
                if (hideProgress)
                    it.startProgress(false)
                apiCall?.enqueue(ApiCallBack(it, showError, hideProgress, this))
            } else {
                noInternet(BaseResponse(400, activity?.getString(R.string.title_no_internet)), showError)
            }
        }
    }

    /**
     * ApiCallBack ignores callbacks for canceled calls, so after this no listener method runs for
     * the request.
     */
    fun cancelApiCall() {
        stopProgress(activity)
        apiCall?.let {
            if (!it.isCanceled) {
                it.cancel()
            }
        }
    }

    private fun stopProgress(activity: BaseAppCompatActivity?) {
        if (hideProgress) activity?.stopProgress()
    }
}
