/*
 * Shows server-supplied HTML in the webData view, choosing which endpoint to call from the "title"
 * intent extra. onCreate settles the title, shows it in the toolbar and then picks one of three
 * fetch methods. Each fetch is run through CallApiHelper and loads the returned descr text into
 * the same web view.
 */
package com.lanratia.android.user_interface.about

import android.os.Bundle
import com.lanratia.android.R
import com.lanratia.android.models.AboutUsModel
import com.lanratia.android.user_interface.BaseAppCompatActivity
import com.lanratia.android.web_services.CallApiHelper
import com.lanratia.android.web_services.WebServiceHelper
import com.lanratia.android.web_services.responses.BaseResponse
import kotlinx.android.synthetic.main.activity_about_us.*

class AboutUsActivity : BaseAppCompatActivity() {


    // Holds the title to display. It is also compared against localized string resources, so an
    // extra only selects content when it equals one of those strings exactly.
    private var titleDisplay: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_us)

        setUpToolbar()

        titleDisplay = intent.getStringExtra("title")

        // A missing or blank extra falls back to the about title, so the about text is fetched by
        // default.
        if (titleDisplay.isNullOrBlank())
            titleDisplay = getString(R.string.title_about)

        updateToolbar(titleDisplay)

        // Matching is by string equality against the current locale's resources. A title matching
        // none of the four branches shows a toolbar title but loads no content. The help and terms
        // titles both fetch the terms of service.
        when (titleDisplay) {
            getString(R.string.title_about) -> {
                getAboutUsData()
            }
            getString(R.string.title_help) -> {
                getTermsOfServiceData()
            }
            getString(R.string.title_terms_and_conditions) -> {
                getTermsOfServiceData()
            }
            getString(R.string.title_privacy) -> {
                getPrivacyData()
            }
        }



    }


    private fun getAboutUsData() {
        object : CallApiHelper<AboutUsModel>(mActivity, WebServiceHelper.getAboutUs()) {

            override fun successResponse(data: AboutUsModel?, response: BaseResponse<AboutUsModel>) {
                super.successResponse(data, response)
                data?.let {
                    // When data is null nothing is loaded and the web view stays as it was. The
                    // descr field is rendered as HTML in UTF-8.
                    webData.loadData(data.descr, "text/html", "UTF-8")
                }
            }
        }.execute()
    }


    private fun getTermsOfServiceData() {
        object : CallApiHelper<AboutUsModel>(mActivity, WebServiceHelper.getTermsConditions()) {

            override fun successResponse(data: AboutUsModel?, response: BaseResponse<AboutUsModel>) {
                super.successResponse(data, response)
                data?.let {
                    webData.loadData(data.descr, "text/html", "UTF-8")
                }
            }
        }.execute()
    }

    private fun getPrivacyData() {
        object : CallApiHelper<AboutUsModel>(mActivity, WebServiceHelper.getPrivacyPolicy()) {

            override fun successResponse(data: AboutUsModel?, response: BaseResponse<AboutUsModel>) {
                super.successResponse(data, response)
                data?.let {
                    webData.loadData(data.descr, "text/html", "UTF-8")
                }
            }
        }.execute()
    }
}
