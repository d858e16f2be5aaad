/*
 * Shows bank details for donations fetched from the server and lets the user copy each one.
 * onCreate starts the request, blanks the five text views and wires the copy buttons. The success
 * callback of the anonymous CallApiHelper then fills the views from the first returned record.
 */
package com.lanratia.android.user_interface.donation

import android.os.Bundle
import com.lanratia.android.R
import com.lanratia.android.models.DonationModel
import com.lanratia.android.user_interface.BaseAppCompatActivity
import com.lanratia.android.utilities.copyText
import com.lanratia.android.web_services.CallApiHelper
import com.lanratia.android.web_services.WebServiceHelper
import com.lanratia.android.web_services.responses.BaseResponse
import kotlinx.android.synthetic.main.activity_donation.*

class DonationActivity() : BaseAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_donation)
        setUpToolbar()
        updateToolbar(getString(R.string.title_donation))

        getDonationDetails()
        // The views are blanked after the request is issued, so this relies on the success handler
        // running later. Until it runs, each copy button copies an empty string.
        tvAccountType.text = ""
        tvAccountNumber.text = ""
        tvBankName.text = ""
        tvCheckName.text = ""
        tvRoutingNo.text = ""

        // Each button copies the trimmed text the view shows at click time, not the model value.
        copyAccountNumber.setOnClickListener { copyText(tvAccountNumber.text.trim().toString()) }
        copyBankName.setOnClickListener { copyText(tvBankName.text.trim().toString()) }
        copyCheckName.setOnClickListener { copyText(tvCheckName.text.trim().toString()) }
        copyRouting.setOnClickListener { copyText(tvRoutingNo.text.trim().toString()) }
        copyType.setOnClickListener { copyText(tvAccountType.text.trim().toString()) }
    }

    private fun getDonationDetails() {
        object : CallApiHelper<List<DonationModel>>(
            mActivity,
            WebServiceHelper.getDonation()
        ) {
            override fun successResponse(
                data: List<DonationModel>?,
                response: BaseResponse<List<DonationModel>>
            ) {
                super.successResponse(data, response)
                data?.let {
                    // A null or empty list leaves every field blank, and records after the first
                    // are ignored.
                    if (it.isNotEmpty()) {
                        tvAccountType.text = it[0].acType
                        tvAccountNumber.text = it[0].account
                        tvBankName.text = it[0].bankName
                        tvCheckName.text = it[0].byCheck
                        tvRoutingNo.text = it[0].routing
                    }
                }
            }
        }.execute()
    }
}
