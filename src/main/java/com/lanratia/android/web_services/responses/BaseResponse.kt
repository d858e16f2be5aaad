/*
 * Envelope for server replies, whose status or success code decides success.
 */
package com.lanratia.android.web_services.responses

open class BaseResponse<T>(
    var status: Int? = null,
    var msg: String?,
    var success: Int? = null

) {

    var data: T? = null
    var details: T? = null
    var img_path: String? = null

    /**
     * Reading this mutates the object: a null status takes the value of success, so success = 1
     * counts as success.
     */
    val isSuccess: Boolean get() {
            if(status == null) status = success
            return status != null && status == RESPONSE_SUCCESS
        }

    val isUnauthorised: Boolean get() = status != null && status == RESPONSE_UN_AUTHORIZED

    companion object {
        const val RESPONSE_SUCCESS = 1
        const val RESPONSE_UN_AUTHORIZED = 3
    }
}
