/*
 * Loads an HTML description from the about-us endpoint into a WebView, reusing the about-us layout
 * and title.
 */
package com.lanratia.android.user_interface.help

import android.os.Bundle
import com.lanratia.android.R
import com.lanratia.android.models.AboutUsModel
import com.lanratia.android.user_interface.BaseAppCompatActivity
import com.lanratia.android.web_services.CallApiHelper
import com.lanratia.android.web_services.WebServiceHelper
import com.lanratia.android.web_services.responses.BaseResponse
import kotlinx.android.synthetic.main.activity_about_us.*

class HelpActivity : BaseAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_us)
        setUpToolbar()
        updateToolbar(getString(R.string.title_about))
        // Called once from onCreate, so the content is fetched again each time the activity is
        // created.
        getAboutUsData()
    }

    private fun getAboutUsData() {
        object : CallApiHelper<AboutUsModel>(mActivity, WebServiceHelper.getAboutUs()) {
            override fun successResponse(data: AboutUsModel?, response: BaseResponse<AboutUsModel>) {
                super.successResponse(data, response)
                // A null payload leaves the WebView empty.
                data?.let {
                    // loadData takes the HTML string directly with no base URL, so relative links
                    // or resources in it cannot resolve against a site.
                    webData.loadData(it.descr, "text/html", "UTF-8")
                }
            }
        }.execute()
    }
}
