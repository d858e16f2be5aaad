/*
 * Contract ApiCallBack reports through. Only failureResponse accepts BaseResponse<*>, while the
 * other callbacks are typed to the call's T.
 */
package com.lanratia.android.web_services.responses

import com.lanratia.android.user_interface.BaseAppCompatActivity

interface ResponseListener<T> {
    fun successResponse(data: T?, response: BaseResponse<T>)
    fun callEveryTime(activity: BaseAppCompatActivity?, isHideProgress: Boolean)
    fun logout(error: BaseResponse<T>, isShowError: Boolean)
    fun failureResponse(error: BaseResponse<*>, isShowError: Boolean)
    fun noInternet(error: BaseResponse<T>, isShowError: Boolean)
}
