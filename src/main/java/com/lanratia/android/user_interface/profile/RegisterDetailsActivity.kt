/*
 * Shows an editable profile form for one user, taken from the "data" intent extra when present and
 * otherwise from the stored user, and binds it to a BasicDetailsModel through data binding. Each
 * spinner listener writes the chosen value into that model as a position index, a first letter or
 * a title. Education and occupation choices are loaded asynchronously into their adapters, and the
 * stored value is reselected once a list arrives. A cropped profile picture is shown on screen,
 * set on the model and uploaded right away, and on success the stored user's image path is
 * updated.
 */
package com.lanratia.android.user_interface.profile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatSpinner
import androidx.databinding.DataBindingUtil
import com.lanratia.android.App
import com.lanratia.android.R
import com.lanratia.android.databinding.ActivityBasicDetailsBinding
import com.lanratia.android.models.EducationModel
import com.lanratia.android.models.OccupationModel
import com.lanratia.android.models.UserModel
import com.lanratia.android.user_interface.BaseAppCompatActivity
import com.lanratia.android.user_interface.register.EducationAdapter
import com.lanratia.android.user_interface.register.OccupationAdapter
import com.lanratia.android.utilities.getFirstCharecter
import com.lanratia.android.utilities.isDatePicker
import com.lanratia.android.utilities.loadUrl
import com.lanratia.android.utilities.Helper
import com.lanratia.android.utilities.UiHelper
import com.lanratia.android.utilities.listiner.CommonCallBack
import com.lanratia.android.views.XEditText
import com.lanratia.android.web_services.CallApiHelper
import com.lanratia.android.web_services.WebServiceHelper
import com.lanratia.android.web_services.responses.BaseResponse
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView
import de.hdodenhof.circleimageview.CircleImageView
import kotlinx.android.synthetic.main.activity_basic_details.*
import java.util.Calendar

class RegisterDetailsActivity : BaseAppCompatActivity() {
    /**
     * The user shown in the form; its values seed the model, the spinners and the picture, and its
     * id decides whether a picture upload updates the stored user.
     */
    private var mData: UserModel? = null
    /**
     * Uri of the most recently cropped picture; it is set only from a successful crop result.
     */
    private var mCurrentUri: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityBasicDetailsBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_basic_details)
        // The model reports the outcome of its own request here: success shows the message and
        // restarts through startAfterSplash, and failure only shows the message.
        registerModel = BasicDetailsModel(mActivity, object : CommonCallBack<Any> {
            override fun success(message: String, data: Any?) {
                UiHelper.toast(message)
                UiHelper.startAfterSplash(mActivity)
            }

            override fun fail(message: String, code: Int?) {
                toast(message)
            }
        })
        mData = Helper.getUser()
        // The extra takes precedence over the stored user, so a caller can open the form for a
        // user other than the stored one.
        if (intent.hasExtra("data")) {
            mData = intent.getParcelableExtra("data")
        }
        // The model gets the user before it is assigned to the binding a few lines below.
        registerModel?.setData(mData)
        val imgUserView: CircleImageView = findViewById(R.id.imgUser)
        imgUserView.loadUrl(App.IMAGE_PATH + mData?.imgSrc)
        binding.register = registerModel
        // Finds the gender entry whose first character matches the stored gender, ignoring case.
        // For example, a stored "f" selects the first entry that starts with "F". With no match
        // the spinner keeps its default position.
        val ary = resources.getStringArray(R.array.gender)
        var gend = -1
        for (i in ary.indices) {
            if (ary[i].getFirstCharecter().equals(mData?.gender ?: "", true)) {
                gend = i
                break
            }
        }
        if (gend != -1) {
            findViewById<AppCompatSpinner>(R.id.spGender).setSelection(gend)
        }
        setUpToolbar()
        updateToolbar(getString(R.string.title_edit_profile))
        // This must run after registerModel is created, because addDatePicker does nothing while
        // the model is null.
        addDatePicker()
        // Tapping the picture opens the cropper, and its result comes back through
        // onActivityResult.
        findViewById<FrameLayout>(R.id.flUser).setOnClickListener {
            CropImage.activity()
                .setGuidelines(CropImageView.Guidelines.ON)
                .start(mActivity)
        }
        registerModel?.mActivity = mActivity
        // The adapters start empty, are attached to their spinners at the end of onCreate, and are
        // filled by getEducation and getOccupation.
        educationAdapter = EducationAdapter(mActivity, R.layout.item_layout_spinner_arrow)
        occupationAdapter = OccupationAdapter(mActivity, R.layout.item_layout_spinner_arrow)

        spMaritalStatus.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {

                // Marital status is stored as the spinner position, so the order of the entries is
                // the stored code: the third entry becomes "2". setUiData turns it back into a
                // position.
                registerModel?.maritalStatus = position.toString()
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {
                registerModel?.maritalStatus = "0"
            }

        }


        spGender.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                p0: AdapterView<*>?,
                p1: View?,
                p2: Int,
                p3: Long
            ) {
                registerModel?.let {
                    // Only the first character of the chosen label is kept, which is the same form
                    // the gender lookup above compares against.
                    it.gender =
                        (spGender.getItemAtPosition(p2) as String).getFirstCharecter()
                }
            }

            /**
             * Callback method to be invoked when the selection disappears from this
             * view. The selection can disappear for instance when touch is activated
             * or when the adapter becomes empty.
             */
            override fun onNothingSelected(p0: AdapterView<*>?) {
                // With no selection the gender falls back to "M", unlike the other spinners, which
                // fall back to "0" or "".
                registerModel?.gender = "M"
            }

        }


        spAlive.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            /**
             * Callback method to be invoked when an item in this view has been
             * selected. This callback is invoked only when the newly selected
             * position is different from the previously selected position or if
             * there was no selected item.
             *
             * Implementers can call getItemAtPosition(position) if they need to access the
             * data associated with the selected item.
             */
            override fun onItemSelected(
                p0: AdapterView<*>?,
                p1: View?,
                p2: Int,
                p3: Long
            ) {
                // Like marital status, the alive flag is the selected position as a string.
                registerModel?.alive = p2.toString()
            }

            /**
             * Callback method to be invoked when the selection disappears from this
             * view. The selection can disappear for instance when touch is activated
             * or when the adapter becomes empty.
             */
            override fun onNothingSelected(p0: AdapterView<*>?) {
                registerModel?.alive = "0"
            }

        }

        spEducation.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                p0: AdapterView<*>?,
                p1: View?,
                p2: Int,
                p3: Long
            ) {
                registerModel?.let {
                    // Education is stored by title rather than by position, and a missing title
                    // becomes "".
                    it.education =
                        (spEducation.getItemAtPosition(p2) as EducationModel).title ?: ""
                }
            }

            /**
             * Callback method to be invoked when the selection disappears from this
             * view. The selection can disappear for instance when touch is activated
             * or when the adapter becomes empty.
             */
            override fun onNothingSelected(p0: AdapterView<*>?) {
                registerModel?.education = ""
            }

        }


        spOccupation.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                p0: AdapterView<*>?,
                p1: View?,
                p2: Int,
                p3: Long
            ) {
                registerModel?.let {
                    it.occupation =
                        (spOccupation.getItemAtPosition(p2) as OccupationModel).title ?: ""
                }
            }

            /**
             * Callback method to be invoked when the selection disappears from this
             * view. The selection can disappear for instance when touch is activated
             * or when the adapter becomes empty.
             */
            override fun onNothingSelected(p0: AdapterView<*>?) {
                registerModel?.occupation = ""
            }

        }

        spOccupation.adapter = occupationAdapter
        spEducation.adapter = educationAdapter
        // Both requests finish later, so setUiData below sets only the marital and alive spinners.
        // Education and occupation are selected inside each request's success callback.
        getOccupation()
        getEducation()
        setUiData()
    }

    private fun setUiData() {
        // These calls reverse the listeners: the stored string is parsed back into a spinner
        // position, and 0 is used when it is null.
        spMaritalStatus.setSelection(mData?.maritalStatus?.toInt() ?: 0)
        spAlive.setSelection(mData?.isAlive()?.toInt() ?: 0)
    }

    /**
     * Created in onCreate; every listener and request reaches the form's state through it.
     */
    var registerModel: BasicDetailsModel? = null

    /**
     * Uploads the picture at uri together with the model through
     * WebServiceHelper.updatePictureCall. If the model is null, the helper receives no call.
     */
    private fun updatePictureApiCall(uri: Uri) {
        object : CallApiHelper<Any>(
            mActivity,
            registerModel?.let {
                WebServiceHelper.updatePictureCall(mActivity, uri, it)
            }
        ) {
            override fun successResponse(data: Any?, response: BaseResponse<Any>) {
                super.successResponse(data, response)
                // Only the stored user's image path is changed, and only when the form shows that
                // user; other unsaved form edits are not written back.
                val user = Helper.getUser()
                user?.takeIf { it.id == mData?.id }?.let {
                    // The stored value is the server's path of the uploaded picture, as the
                    // profile screens read it after App.IMAGE_PATH; a missing one becomes "".
                    it.imgSrc = (data as? Map<*, *>)?.get("img_src") as? String ?: ""
                }
                // The user is saved back even when the ids differ, in which case it is unchanged.
                Helper.setUser(user)
            }
        }.execute()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflates the invisible menu and then defers to the base class for the return value.
        menuInflater.inflate(R.menu.invisible, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Turns the birth date field into a date picker limited to the range from 200 years ago up to
     * now. The picked date goes into the model's dateCalender.
     */
    private fun addDatePicker() {
        if (registerModel != null) {
            val minDate: Calendar = Calendar.getInstance()
            val maxDate: Calendar = Calendar.getInstance()
            minDate.add(Calendar.YEAR, -200)
            findViewById<XEditText>(R.id.edtBirthDate).isDatePicker(
                context = mActivity,
                myCalendar = registerModel!!.dateCalender,
                min = minDate.timeInMillis,
                max = maxDate.timeInMillis
            )
        }
    }

    var educationAdapter: EducationAdapter? = null
    private fun getEducation() {
        object : CallApiHelper<List<EducationModel>>(
            mActivity,
            WebServiceHelper.getEducation()
        ) {
            override fun successResponse(
                data: List<EducationModel>?,
                response: BaseResponse<List<EducationModel>>
            ) {
                super.successResponse(data, response)
                // pos stays -1 if no title matches, and the selection is then left alone. The loop
                // does not stop at a match, so every item is added and, with repeated titles, the
                // last match is selected.
                var pos = -1
                data?.let {
                    for ((ind, value) in it.withIndex()) {
                        // The saved value is read from mData.edu, while the listener writes to
                        // registerModel.education.
                        if (value.title.equals(mData?.edu)) {
                            pos = ind
                        }
                        // Items are appended to whatever the adapter already holds.
                        educationAdapter?.addItem(value)
                    }
                }
                if (pos != -1) {
                    findViewById<AppCompatSpinner>(R.id.spEducation).setSelection(pos)
                }
            }
        }.execute()
    }

    var occupationAdapter: OccupationAdapter? = null
    private fun getOccupation() {
        object : CallApiHelper<List<OccupationModel>>(
            mActivity,
            WebServiceHelper.getOccupation()
        ) {
            override fun successResponse(
                data: List<OccupationModel>?,
                response: BaseResponse<List<OccupationModel>>
            ) {
                super.successResponse(data, response)
                // This works the same way as getEducation: every item is added, the last matching
                // title wins, and -1 means no preselection.
                var pos = -1
                data?.let {
                    for ((ind, value) in it.withIndex()) {
                        // The saved value is read from mData.occupation, and titles are compared
                        // with ==, which also matches when both are null.
                        if (value.title == mData?.occupation) {
                            pos = ind
                        }
                        occupationAdapter?.addItem(value)
                    }
                }
                if (pos != -1) {
                    findViewById<AppCompatSpinner>(R.id.spOccupation).setSelection(pos)
                }
            }
        }.execute()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the cropper's request code is handled here; all other results are left to the base
        // class call above.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val result = CropImage.getActivityResult(data)
            if (resultCode == Activity.RESULT_OK) {
                // A successful crop is shown locally, set on the model and uploaded at once,
                // without waiting for the form to be submitted.
                mCurrentUri = result.uri
                val imgUserView: CircleImageView = findViewById(R.id.imgUser)
                imgUserView.loadUrl(mCurrentUri)
                registerModel?.picturePath = mCurrentUri
                mCurrentUri?.let {
                    updatePictureApiCall(it)
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // A crop error shows its message, while any other result code, such as a cancel,
                // does nothing.
                toast(result.error.localizedMessage)
            }
        }
    }
}
