/*
 * Runs a form for adding a family member, backed by a RegisterModel bound to the layout through
 * data binding. The model is filled from intent extras, spinner selections, a birth-date picker
 * and a cropped photo. Two API calls fill the education and occupation spinners. Submission
 * results come back through the model's CommonCallBack: on success the screen returns RESULT_OK to
 * its caller and closes, and on failure it shows a toast. registerModel must exist before
 * addDatePicker runs and before the listeners fire, because each of those steps does nothing while
 * it is null.
 */
package com.lanratia.android.user_interface.add_family_member

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.AdapterView
import androidx.databinding.DataBindingUtil
import com.lanratia.android.R
import com.lanratia.android.databinding.ActivityAddFamilyMemberBinding
import com.lanratia.android.models.EducationModel
import com.lanratia.android.models.OccupationModel
import com.lanratia.android.user_interface.BaseAppCompatActivity
import com.lanratia.android.user_interface.register.EducationAdapter
import com.lanratia.android.user_interface.register.OccupationAdapter
import com.lanratia.android.user_interface.register.RegisterModel
import com.lanratia.android.utilities.isDatePicker
import com.lanratia.android.utilities.loadUrl
import com.lanratia.android.utilities.listiner.CommonCallBack
import com.lanratia.android.web_services.CallApiHelper
import com.lanratia.android.web_services.WebServiceHelper
import com.lanratia.android.web_services.responses.BaseResponse
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView
import kotlinx.android.synthetic.main.activity_add_family_member.*
import java.util.Calendar

class AddFamilyMemberActivity : BaseAppCompatActivity() {

    /**
     * Keeps the latest cropped image URI, which is also copied into registerModel.picturePath.
     */
    private var mCurrentUri: Uri? = null

    var registerModel: RegisterModel? = null

    var educationAdapter: EducationAdapter? = null
    var occupationAdapter: OccupationAdapter? = null

    /**
     * These default to empty strings, so a missing extra reaches registerModel as "" rather than
     * null.
     */
    private var mAuthKey: String = ""
    private var mTypeName: String = ""
    private var mGender: String = ""
    private var mType: String = ""
    private var mEmail: String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding: ActivityAddFamilyMemberBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_add_family_member)

        // On success the RESULT_OK set here is delivered to the caller when onBackPressed finishes
        // the screen. On failure the message is only toasted and the form stays open.
        registerModel = RegisterModel(mActivity, object : CommonCallBack<Any> {
            override fun success(message: String, data: Any?) {
                setResult(RESULT_OK)
                mActivity.onBackPressed()
            }

            override fun fail(message: String, code: Int?) {
                toast(message)
            }
        })

        binding.register = registerModel

        setUpToolbar()
        updateToolbar(getString(R.string.title_add_family_member))

        // Runs after registerModel is assigned because addDatePicker is guarded by let and would
        // otherwise do nothing.
        addDatePicker()


        // A tap starts the crop flow. Its outcome arrives in onActivityResult under
        // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        flUser.setOnClickListener {
            CropImage.activity()
                .setGuidelines(CropImageView.Guidelines.ON)
                .start(mActivity)
        }


        registerModel?.mActivity = mActivity

        // Marital status is stored as the spinner position in text form. For example, the third
        // entry gives "2", and no selection gives "0".
        spMaritalStatus.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
                registerModel?.maritalStatus = "0"
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                registerModel?.maritalStatus = position.toString()
            }
        }

        if (intent.hasExtra("key_args_type")) {
            mType = intent.getStringExtra("key_args_type")
        }

        if (intent.hasExtra("key_args_gender"))
            mGender = intent.getStringExtra("key_args_gender")

        // This key contains a space, so the caller must use exactly the same string.
        if (intent.hasExtra("key_args_type name"))
            mTypeName = intent.getStringExtra("key_args_type name")

        if (intent.hasExtra("key_args_type_email"))
            mEmail = intent.getStringExtra("key_args_type_email")

        if (intent.hasExtra("data"))
            mAuthKey = intent.getStringExtra("data")

        // Copied only after all extras are read, so each field gets either the extra's value or
        // "".
        registerModel?.authKey = mAuthKey
        registerModel?.gender = mGender
        registerModel?.type = mType
        registerModel?.emailAddress = mEmail


        educationAdapter = EducationAdapter(mActivity, R.layout.item_layout_spinner_arrow)
        occupationAdapter = OccupationAdapter(mActivity, R.layout.item_layout_spinner_arrow)

        spEducation.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
                registerModel?.education = ""
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                registerModel?.let {
                    // The model stores the selected item's title, or "" when the title is null.
                    val item: EducationModel? = spEducation.getItemAtPosition(position) as EducationModel
                    registerModel?.education = item?.title.orEmpty()
                }
            }
        })

        spOccupation.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
                registerModel?.occupation = ""
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                registerModel?.let {
                    val item: OccupationModel? = spOccupation.getItemAtPosition(position) as OccupationModel
                    registerModel?.occupation = item?.title.orEmpty()
                }
            }
        })

        // The adapters start empty and are attached before the fetches. Items appear in the
        // spinners as each response arrives.
        spOccupation.setAdapter(occupationAdapter)
        spEducation.setAdapter(educationAdapter)

        // The two requests are independent, and their responses may complete in either order.
        getOccupation()
        getEducation()

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.invisible, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only crop results are handled. The cropped URI is kept on registerModel and previewed in
        // imgUser.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val result = CropImage.getActivityResult(data)
            if (resultCode == Activity.RESULT_OK) {
                mCurrentUri = result.uri
                registerModel?.picturePath = mCurrentUri
                imgUser.loadUrl(mCurrentUri)
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // A crop error is shown as its localized message. A cancelled crop changes
                // nothing.
                toast(result.error.localizedMessage)
            }
        }
    }

    private fun getOccupation() {
        object : CallApiHelper<List<OccupationModel>>(mActivity, WebServiceHelper.getOccupation()) {
            override fun successResponse(data: List<OccupationModel>?, response: BaseResponse<List<OccupationModel>>) {
                super.successResponse(data, response)
                data?.let {
                    // Each returned item is appended in order. Existing adapter entries are not
                    // cleared first, and a null list adds nothing.
                    for (opr in data) {
                        occupationAdapter?.addItem(opr)
                    }
                }
            }
        }.execute()
    }

    private fun getEducation() {
        object : CallApiHelper<List<EducationModel>>(mActivity, WebServiceHelper.getEducation()) {
            override fun successResponse(data: List<EducationModel>?, response: BaseResponse<List<EducationModel>>) {
                super.successResponse(data, response)
                data?.let {
                    for (opr in data) {
                        educationAdapter?.addItem(opr)
                    }
                }
            }
        }.execute()
    }


    /**
     * Passes isDatePicker the model's dateCalender with a range from 200 years ago up to the
     * current moment. For example, if the current year is Y, the earliest bound falls in year
     * Y−200. Both bounds come from Calendar instances taken at call time.
     */
    private fun addDatePicker() {
        registerModel?.let {
            val minDate = Calendar.getInstance()
            var maxDate = Calendar.getInstance()

            minDate.add(Calendar.YEAR, -200)
            edtBirthDate.isDatePicker(
                mActivity,
                it.dateCalender,
                minDate.timeInMillis,
                maxDate.timeInMillis
            )
        }
    }
}
