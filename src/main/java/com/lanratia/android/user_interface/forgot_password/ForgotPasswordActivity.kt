/*
 * Asks for a mobile number and sends a forgot-password request for it; on success it shows the
 * server message and closes the screen.
 */
package com.lanratia.android.user_interface.forgot_password

import android.os.Bundle
import com.lanratia.android.R
import com.lanratia.android.user_interface.BaseAppCompatActivity
import com.lanratia.android.web_services.CallApiHelper
import com.lanratia.android.web_services.WebServiceHelper
import com.lanratia.android.web_services.responses.BaseResponse
import kotlinx.android.synthetic.main.activity_forgot_password.*

class ForgotPasswordActivity : BaseAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_password)
        btnLoginSubmit.setOnClickListener {
            // A missing EditText inside the input layout gives an empty string, which the blank
            // check below then rejects.
            val mobileNumber = edtLoginPhone.editText?.text?.toString() ?: ""
            // Only blank or whitespace-only input is refused; the number's format is not checked
            // here.
            if (mobileNumber.isBlank()) {
                toast("Please enter valid mobile number")
            } else {
                callForgotPassword(mobileNumber)
            }
        }
    }

    private fun callForgotPassword(mobile: String) {
        object : CallApiHelper<Any>(mActivity, WebServiceHelper.forgotPassword(mobile)) {
            override fun successResponse(data: Any?, response: BaseResponse<Any>) {
                super.successResponse(data, response)
                response.msg?.let { toast(it) }
                // Runs only in the success path, after the message toast.
                onBackPressed()
            }
        }.execute()
    }
}
