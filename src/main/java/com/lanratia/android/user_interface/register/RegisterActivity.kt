/*
 * Runs the registration screen by binding a RegisterModel to the layout. The spinner listeners,
 * birth-date picker, photo crop result and terms checkbox all write their choices into that model.
 * The education and occupation spinners start with empty adapters, and two API calls fill them as
 * their responses arrive. The terms text is fetched on the first tap, cached in termsAndCondition,
 * and shown as HTML in a bottom sheet web view.
 */
package com.lanratia.android.user_interface.register

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatSpinner
import androidx.databinding.DataBindingUtil
import com.lanratia.android.R
import com.lanratia.android.databinding.ActivityRegisterBinding
import com.lanratia.android.models.AboutUsModel
import com.lanratia.android.models.EducationModel
import com.lanratia.android.models.OccupationModel
import com.lanratia.android.user_interface.BaseAppCompatActivity
import com.lanratia.android.user_interface.BaseBottomSheetDialog
import com.lanratia.android.utilities.UiHelper
import com.lanratia.android.utilities.getFirstCharecter
import com.lanratia.android.utilities.isDatePicker
import com.lanratia.android.utilities.loadUrl
import com.lanratia.android.utilities.underlieText
import com.lanratia.android.utilities.listiner.CommonCallBack
import com.lanratia.android.views.XCheckBox
import com.lanratia.android.views.XEditText
import com.lanratia.android.views.XTextView
import com.lanratia.android.web_services.CallApiHelper
import com.lanratia.android.web_services.WebServiceHelper
import com.lanratia.android.web_services.responses.BaseResponse
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView
import de.hdodenhof.circleimageview.CircleImageView
import java.util.Calendar

class RegisterActivity : BaseAppCompatActivity() {
    /**
     * Holds the last cropped photo URI and is set only after a successful crop.
     */
    private var mCurrentUri: Uri? = null
    var educationAdapter: EducationAdapter? = null
    var occupationAdapter: OccupationAdapter? = null
    var registerModel: RegisterModel? = null
    /**
     * Holds the terms as HTML. A blank value means the text has not been fetched yet, so a tap
     * goes to the API instead of the dialog.
     */
    var termsAndCondition: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Data binding lets the layout use registerModel once it is assigned to binding.register
        // below.
        val binding = DataBindingUtil.setContentView<ActivityRegisterBinding>(this, R.layout.activity_register)
        // The model must exist before addDatePicker runs, because that method skips the picker
        // while registerModel is null and reads its dateCalender.
        registerModel = RegisterModel(mActivity, object : CommonCallBack<Any> {
            override fun success(message: String, data: Any?) {
                UiHelper.toast(message)
                // On success this shows the message and then leaves through
                // UiHelper.startAfterSplash. A failure only shows a toast and stays on this
                // screen.
                UiHelper.startAfterSplash(mActivity)
            }

            override fun fail(message: String, code: Int?) {
                toast(message)
            }
        })

        binding.register = registerModel
        setUpToolbar()
        updateToolbar("Register")

        addDatePicker()

        findViewById<FrameLayout>(R.id.flUser).setOnClickListener {
            // This opens the crop screen, whose result comes back through onActivityResult under
            // CropImage's request code.
            CropImage.activity().setGuidelines(CropImageView.Guidelines.ON).start(mActivity)
        }
        registerModel?.mActivity = mActivity
        val tvTermsAndCondition = findViewById<XTextView>(R.id.tvTermsAndCondition)
        tvTermsAndCondition.underlieText(getString(R.string.title_terms_and_conditions))
        findViewById<LinearLayout>(R.id.llTermsAndConditions).setOnClickListener {
            // Tapping the row toggles the checkbox, while the underlined text itself opens the
            // terms instead.
            findViewById<XCheckBox>(R.id.cbTermsConditions).isChecked = !findViewById<XCheckBox>(R.id.cbTermsConditions).isChecked
        }
        findViewById<XTextView>(R.id.tvTermsAndCondition).setOnClickListener {
            openTermsAndConditionsDialog()
        }
        findViewById<AppCompatSpinner>(R.id.spMaritalStatus).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
                registerModel?.maritalStatus = "0"
            }

            override fun onItemSelected(
                    parent: AdapterView<*>?,
                    v: View?,
                    position: Int,
                    id: Long
            ) {
                // The index is stored as text, so the third entry gives "2", and nothing selected
                // gives "0".
                registerModel?.maritalStatus = position.toString()
            }
        }
        findViewById<AppCompatSpinner>(R.id.spGender).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
                registerModel?.gender = "M"
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The chosen label is read from the spinner and the model keeps what
                // getFirstCharecter returns from it. "M" is used when nothing is selected.
                registerModel?.gender = (findViewById<AppCompatSpinner>(R.id.spGender).getItemAtPosition(position) as String).getFirstCharecter()

            }

        }
        findViewById<AppCompatSpinner>(R.id.spAlive).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
                registerModel?.alive = "0"
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // This uses the same index-as-text scheme as marital status, with "0" for nothing
                // selected.
                registerModel?.alive = position.toString()
            }

        }
        findViewById<AppCompatSpinner>(R.id.spEducation).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
                registerModel?.education = ""
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Stores the selected model's title, or an empty string when the title is null.
                registerModel?.education = (findViewById<AppCompatSpinner>(R.id.spEducation).getItemAtPosition(position) as EducationModel).title
                        ?: ""
            }

        }
        findViewById<AppCompatSpinner>(R.id.spOccupation).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
                registerModel?.occupation = ""
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Mirrors education: the model gets the chosen title, or "" when the title is null
                // or nothing is selected.
                registerModel?.occupation = (findViewById<AppCompatSpinner>(R.id.spOccupation).getItemAtPosition(position) as OccupationModel).title
                        ?: ""
            }

        }

        // Both adapters start empty and are attached before the requests run, so each item added
        // later makes the spinner refresh.
        educationAdapter = EducationAdapter(mActivity, R.layout.item_layout_spinner_arrow)
        occupationAdapter = OccupationAdapter(mActivity, R.layout.item_layout_spinner_arrow)
        findViewById<AppCompatSpinner>(R.id.spOccupation).adapter = occupationAdapter
        findViewById<AppCompatSpinner>(R.id.spEducation).adapter = educationAdapter
        getOccupation()
        getEducation()
    }

    private fun openTermsAndConditionsDialog() {
        // The first tap fetches the text. The fetch callback calls back in here, which then takes
        // the display branch once the text is non-blank.
        if (termsAndCondition.isBlank())
            getTermsAndConditionCall()
        else {
            val dialog = BaseBottomSheetDialog(mActivity)
            val contentView = mActivity.layoutInflater.inflate(R.layout.dialog_terms_and_condition, null)
            dialog.setContentView(contentView)
            contentView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            // The cached HTML string is loaded directly into the web view, and no URL is
            // requested.
            contentView.findViewById<WebView>(R.id.webData)?.loadData(termsAndCondition, "text/html", "UTF-8")
            dialog.show()
        }
    }

    private fun getTermsAndConditionCall() {
        object : CallApiHelper<AboutUsModel>(mActivity, WebServiceHelper.getTermsConditions()) {
            override fun successResponse(data: AboutUsModel?, response: BaseResponse<AboutUsModel>) {
                super.successResponse(data, response)
                // Only non-null data is cached, and a null descr is stored as an empty string.
                if (data != null) {
                    this@RegisterActivity.termsAndCondition = data.descr ?: ""
                    openTermsAndConditionsDialog()
                }
            }
        }.execute()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.invisible, menu)
        return super.onCreateOptionsMenu(menu)
    }

    private fun getOccupation() {
        object : CallApiHelper<List<OccupationModel>>(mActivity, WebServiceHelper.getOccupation()) {
            override fun successResponse(data: List<OccupationModel>?, response: BaseResponse<List<OccupationModel>>) {
                super.successResponse(data, response)
                if (data != null) {
                    for (occupationModel in data) {
                        // Each item goes through addItem, so the spinner is notified once per
                        // item, and a null list adds nothing.
                        occupationAdapter?.addItem(occupationModel)
                    }
                }
            }
        }.execute()
    }

    private fun getEducation() {
        object : CallApiHelper<List<EducationModel>>(mActivity, WebServiceHelper.getEducation()) {
            override fun successResponse(data: List<EducationModel>?, response: BaseResponse<List<EducationModel>>) {
                super.successResponse(data, response)
                if (data != null) {
                    for (educationModel in data) {
                        // Items are appended to whatever the adapter already holds, with no
                        // clearItems first.
                        educationAdapter?.addItem(educationModel)
                    }
                }
            }
        }.execute()
    }

    private fun addDatePicker() {
        if (registerModel != null) {
            val minCalendar: Calendar = Calendar.getInstance()
            val maxCalendar: Calendar = Calendar.getInstance()
            // The allowed range runs from 200 years before now up to the current moment. Both
            // bounds are passed in milliseconds along with the model's dateCalender.
            minCalendar.add(Calendar.YEAR, -200)
            findViewById<XEditText>(R.id.edtBirthDate).isDatePicker(mActivity, registerModel!!.dateCalender, minCalendar.timeInMillis, maxCalendar.timeInMillis)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the crop request is handled here, and other request codes do nothing beyond the
        // superclass call.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val result = CropImage.getActivityResult(data)
            if (resultCode == RESULT_OK) {
                mCurrentUri = result.uri
                // The URI is shown in the avatar and also stored as the model's picturePath.
                findViewById<CircleImageView>(R.id.imgUser).loadUrl(mCurrentUri)
                registerModel?.picturePath = mCurrentUri
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // Crop errors appear as a toast, and any other result code, such as a cancel,
                // changes nothing.
                toast(result.error.localizedMessage)
            }
        }
    }
}
