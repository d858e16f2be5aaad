/*
 * Runs a travel screen with a list of country images that open a web page, plus a currency
 * converter. onCreate wires two spinners to separate TravellingAdapter instances, adds a
 * TextWatcher on the amount field and selection listeners, then fires the country and currency
 * requests, which fill the adapters when they answer. Typing or a spinner change goes through
 * callCurrancyConverter, which checks the amount and both selections before asking the server and
 * writing its answer to tvCurrencyTo. Programmatic setText calls on the amount field also pass
 * through the watcher.
 */
package com.lanratia.android.user_interface.travelling

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.recyclerview.widget.RecyclerView
import com.lanratia.android.R
import com.lanratia.android.models.CountryModel
import com.lanratia.android.models.CurrancyModel
import com.lanratia.android.user_interface.BaseAppCompatActivity
import com.lanratia.android.utilities.UiHelper
import com.lanratia.android.views.XEditText
import com.lanratia.android.views.XTextView
import com.lanratia.android.web_services.CallApiHelper
import com.lanratia.android.web_services.WebServiceHelper
import com.lanratia.android.web_services.responses.BaseResponse

class TravellingActivity : BaseAppCompatActivity() {

    /**
     * These are nullable because they are only built in onCreate, and the request callbacks reach
     * them through safe calls.
     */
    private var mCountryAdapter: CountryAdapter? = null
    private var mTravellingAdapterFrom: TravellingAdapter? = null
    private var mTravellingAdapterTo: TravellingAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_travelling)
        setUpToolbar()
        updateToolbar(getString(R.string.title_travelling))
        mCountryAdapter = object : CountryAdapter(mActivity) {
            override fun onItemClickListiner(position: Int, item: CountryModel) {
                super.onItemClickListiner(position, item)
                var url = item.url
                if (url == null)
                    url = "http://www.google.com"
                if (!url.startsWith("http://") && !url.startsWith("https://")) url =
                    "http://$url"
                val browse = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                mActivity.startActivity(browse)

            }
        }
        // Two instances with the same layout keep each spinner's items and selection apart, and
        // getCurrancyList fills both with the same entries.
        mTravellingAdapterFrom = TravellingAdapter(mActivity, R.layout.item_layout_spinner_arrow)
        mTravellingAdapterTo = TravellingAdapter(mActivity, R.layout.item_layout_spinner_arrow)
        findViewById<RecyclerView>(R.id.rvCountry).adapter = mCountryAdapter
        findViewById<AppCompatSpinner>(R.id.spCurrencyFrom).adapter = mTravellingAdapterFrom
        findViewById<AppCompatSpinner>(R.id.spCurrencyTo).adapter = mTravellingAdapterTo
        findViewById<XEditText>(R.id.edtFrom).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                // Runs on every edit, so each keystroke can send a conversion request.
                callCurrancyConverter(
                    findViewById<XEditText>(R.id.edtFrom).text.toString().trim()
                )
            }

            override fun beforeTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {

            }

            override fun onTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
            }

        })
        findViewById<AppCompatImageView>(R.id.imgMap).setOnClickListener {
            UiHelper.openMapActivity(mActivity)
        }

        findViewById<AppCompatSpinner>(R.id.spCurrencyFrom).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                    // Any new currency choice resets the amount to 0, and through the watcher that
                    // also leaves the result at 0.
                    findViewById<XEditText>(R.id.edtFrom).setText("0")
                    findViewById<XTextView>(R.id.tvCurrencyTo).setText("0")
                }

                override fun onNothingSelected(p0: AdapterView<*>?) {

                }

            }
        findViewById<AppCompatSpinner>(R.id.spCurrencyTo).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                    findViewById<XEditText>(R.id.edtFrom).setText("0")
                    findViewById<XTextView>(R.id.tvCurrencyTo).setText("0")
                }

                override fun onNothingSelected(p0: AdapterView<*>?) {

                }

            }
        // Both requests run independently, and their answers may arrive in either order.
        getCountries()
        getCurrancyList()


    }

    private fun callCurrancyConverter(amountText: String) {
        var first = 0.0
        // Text that is not a number, such as an empty field or 1,5, leaves first at 0.0 and
        // rewrites the field to 0.0. That setText re-enters this method through the watcher, and
        // both passes end with the result set to 0.
        try {
            first = amountText.toDouble()
        } catch (e: Exception) {
            findViewById<XEditText>(R.id.edtFrom).setText("0.0")
            findViewById<XTextView>(R.id.tvCurrencyTo).setText("0.0")
        }
        // Conversion needs a positive amount, non-empty adapters and neither spinner on position
        // 0, which counts as no choice. With amount 5 and both spinners on position 2, the request
        // goes out.
        if (first <= 0 || (mTravellingAdapterFrom?.count ?: 0) <= 0 || (mTravellingAdapterTo?.count
                ?: 0) <= 0 ||
            findViewById<AppCompatSpinner>(R.id.spCurrencyFrom).selectedItemPosition == 0 ||
            findViewById<AppCompatSpinner>(R.id.spCurrencyTo).selectedItemPosition == 0
        ) {
            findViewById<XTextView>(R.id.tvCurrencyTo).setText("0")
        } else {
            // A missing item yields an empty code rather than skipping the request.
            val codeFrom: String = mTravellingAdapterFrom?.getItem(
                findViewById<AppCompatSpinner>(R.id.spCurrencyFrom).selectedItemPosition
            )?.code ?: ""
            val codeTo: String = mTravellingAdapterTo?.getItem(
                findViewById<AppCompatSpinner>(R.id.spCurrencyTo).selectedItemPosition
            )?.code ?: ""
            // The raw trimmed text is sent, not the parsed double, so 12.50 goes out as 12.50.
            // showError and hideProgress stay at their defaults.
            object :
                CallApiHelper<Double>(mActivity, WebServiceHelper.currancyConverter(codeFrom, codeTo, amountText)) {
                override fun successResponse(data: Double?, response: BaseResponse<Double>) {
                    super.successResponse(data, response)
                    findViewById<XTextView>(R.id.tvCurrencyTo).setText(data.toString())

                }

            }.execute()
        }
    }

    private fun getCountries() {
        object : CallApiHelper<List<CountryModel>>(mActivity, WebServiceHelper.getCountry()) {
            override fun successResponse(
                data: List<CountryModel>?,
                response: BaseResponse<List<CountryModel>>
            ) {
                super.successResponse(data, response)
                if (data != null) {
                    // Appends to whatever the adapter already holds.
                    mCountryAdapter?.add(data)
                }
            }

        }.execute()
    }

    private fun getCurrancyList() {
        object : CallApiHelper<List<CurrancyModel>>(mActivity, WebServiceHelper.getCurrancy()) {
            override fun successResponse(
                data: List<CurrancyModel>?,
                response: BaseResponse<List<CurrancyModel>>
            ) {
                super.successResponse(data, response)
                if (data != null) {
                    for (currancy in data) {
                        // Each currency goes into both adapters in the same order, so equal
                        // positions in the two spinners mean the same currency.
                        mTravellingAdapterFrom?.addItem(currancy)
                        mTravellingAdapterTo?.addItem(currancy)
                    }
                }
            }

        }.execute()
    }
}
