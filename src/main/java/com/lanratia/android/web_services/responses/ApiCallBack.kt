/*
 * Turns a Retrofit result into calls on a ResponseListener. HTTP 5xx, 401 and 403 produce only a
 * failureResponse with a localized message. Other codes first call callEveryTime, then dispatch on
 * the body's own status to successResponse, logout or failureResponse. Canceled calls are ignored,
 * and a transport failure becomes a generic status-400 failure.
 */
package com.lanratia.android.web_services.responses

import com.lanratia.android.App
import com.lanratia.android.R
import com.lanratia.android.user_interface.BaseAppCompatActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ApiCallBack<T>(
    var activity: BaseAppCompatActivity?,
    var showError: Boolean,
    var hideProgress: Boolean,
    var mResponseListener: ResponseListener<T>
) :
    Callback<BaseResponse<T>> {
    override fun onResponse(call: Call<BaseResponse<T>>, response: Response<BaseResponse<T>>) {
        // Returning early keeps a canceled request from touching the activity or listener.
        if (call.isCanceled) return
        @Suppress("NAME_SHADOWING") val activity = activity
        // For the 5xx, 401 and 403 branches, this is the only place progress stops, because
        // callEveryTime is not called there.
        if (hideProgress) activity?.stopProgress()
        val code = response.code()
        // Example: 503 takes this branch. A 404 falls to the else and, being unsuccessful, becomes
        // the generic status-400 failure.
        if (code >= 500) {
            mResponseListener.failureResponse(BaseResponse<T>(
                code,
                activity?.getString(R.string.server_down_try_sometime_later)
            ), showError)
        } else if (code == 401) {
            mResponseListener.failureResponse(BaseResponse<T>(
                code,
                activity?.getString(R.string.title_unauthorised_to_use_try_again)
            ), showError)
        } else if (code == 403) {
            mResponseListener.failureResponse(BaseResponse<T>(
                code,
                activity?.getString(R.string.title_your_not_allowed_to_access)
            ), showError)
        } else {
            mResponseListener.callEveryTime(activity, hideProgress)
            if (response.isSuccessful && response.body() != null) {
                response.body()?.let {
                    // A 200 whose body status is 0 still takes the error path.
                    if (it.isSuccess) {
                        mResponseListener.successResponse(it.data, it)
                    } else {
                        // Copies only status and msg, so data never reaches logout or
                        // failureResponse.
                        val errorResponse: BaseResponse<T> = BaseResponse(it.status, it.msg)
                        if (errorResponse.isUnauthorised)
                            mResponseListener.logout(errorResponse, showError)
                        else if (errorResponse.msg.equals(activity?.getString(R.string.auth_token_fail), ignoreCase = true))
                            mResponseListener.logout(errorResponse, showError)
                        else
                            mResponseListener.failureResponse(errorResponse, showError)
                    }
                    // Runs for success and error bodies alike, overwriting the app-wide image path
                    // whenever one is sent.
                    it.img_path?.let { it1 -> App.IMAGE_PATH = it1 }
                }

            } else {
                mResponseListener.failureResponse(
                    BaseResponse<T>(400, activity?.getString(R.string.title_something_went_wrong)), showError
                )
            }
        }
    }

    override fun onFailure(call: Call<BaseResponse<T>>, t: Throwable) {
        if (call.isCanceled) return
        @Suppress("NAME_SHADOWING") val activity = activity
        mResponseListener.callEveryTime(activity, hideProgress)
        mResponseListener.failureResponse(
            BaseResponse<T>(400, activity?.getString(R.string.title_something_went_wrong)), showError
        )
    }

}
