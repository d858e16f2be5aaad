/*
 * Sends a contact-support message. The submit button reads the email, subject and description
 * fields, trims them and checks them in order. Only when all three pass does it post them through
 * CallApiHelper. On success the screen closes and any server message is shown as a toast.
 */
package com.lanratia.android.user_interface.contaxt_us

import android.os.Bundle
import android.view.View
import com.lanratia.android.R
import com.lanratia.android.user_interface.BaseAppCompatActivity
import com.lanratia.android.utilities.isValidEmail
import com.lanratia.android.views.XButton
import com.lanratia.android.views.XEditText
import com.lanratia.android.web_services.CallApiHelper
import com.lanratia.android.web_services.WebServiceHelper
import com.lanratia.android.web_services.responses.BaseResponse

class ContactsUsActivity : BaseAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_us)

        setUpToolbar()
        updateToolbar(getString(R.string.title_contact_support))

        val edtEmailAddress: XEditText = findViewById(R.id.edtEmailAddress)
        val edtSubject: XEditText = findViewById(R.id.edtSubject)
        val edtDescription: XEditText = findViewById(R.id.edtDescription)

        val btnSubmit: XButton = findViewById(R.id.btnSubmit)
        btnSubmit.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // The values are trimmed before they are both checked and sent, so a subject made
                // only of spaces becomes empty and fails the blank check.
                val emailAddress: String = edtEmailAddress.text.toString().trim()
                val subject: String =  edtSubject.text.toString().trim()
                val description: String = edtDescription.text.toString().trim()

                if (isValidData(emailAddress, subject, description)) {
                    submitCall(emailAddress, subject, description)
                }
            }
        })

    }

    private fun submitCall(emailAddress: String, subject: String, description: String) {
        object :
            CallApiHelper<Any>(
                mActivity, WebServiceHelper.submitContactUs(emailAddress, subject, description)) {
            override fun successResponse(data: Any?, response: BaseResponse<Any>) {
                super.successResponse(data, response)
                // The screen closes before the toast appears, so the message shows over the
                // previous screen. No toast is shown when the response carries no msg.
                onBackPressed()
                if (response.msg != null) {
                    toast(response.msg!!)
                }
            }
        }.execute()
    }

    /**
     * Checking stops at the first failure and shows one toast for it. For example, a valid email
     * with an empty subject reports only the subject, even if the description is also blank.
     */
    private fun isValidData(emailAddress: String, subject: String, description: String): Boolean {
        if (!emailAddress.isValidEmail()) {
            toast(getString(R.string.invalid_emailAddress))
            return false
        } else if (subject.isBlank()) {
            toast(getString(R.string.invalid_subject))
            return false
        } else if (description.isBlank()) {
            toast(getString(R.string.invalid_description))
            return false
        }

        return true
    }
}
