/*
 * Holds a registration form as data-binding properties and submits it through one of two web
 * calls. Each bindable field calls notifyPropertyChanged with its BR id whenever it is assigned,
 * so bound views redraw. registerNow runs the full check and then sends the register call.
 * registerNowType runs a shorter check and then sends the add-as-family call with authKey and
 * type. Each check stops at the first bad field, reports that field's string resource through
 * registerInterface.fail and returns false, so no request goes out.
 */
package com.lanratia.android.user_interface.register

import android.app.Activity.RESULT_OK
import android.net.Uri
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.lanratia.android.BR
import com.lanratia.android.R
import com.lanratia.android.user_interface.BaseAppCompatActivity
import com.lanratia.android.utilities.isValidEmail
import com.lanratia.android.utilities.listiner.CommonCallBack
import com.lanratia.android.web_services.CallApiHelper
import com.lanratia.android.web_services.WebServiceHelper
import com.lanratia.android.web_services.responses.BaseResponse
import java.util.Calendar
import kotlin.properties.Delegates
import kotlin.reflect.KProperty

/**
 * When mActivity is null, the checks still return false but send no failure message. The success
 * text also falls back to an empty string.
 */
class RegisterModel(var mActivity: BaseAppCompatActivity?, var registerInterface: CommonCallBack<Any>) : BaseObservable() {

    /**
     * Both checks require this to be set, so a null value blocks either submission before any
     * other field is checked.
     */
    var picturePath: Uri? = null


    @get:Bindable
    var firstName: String by Delegates.observable("") { _: KProperty<*>, _: String, _: String ->
        notifyPropertyChanged(BR.firstName)
    }

    /**
     * Neither check looks at gender, so an empty value does not stop submission.
     */
    @get:Bindable
    var gender: String by Delegates.observable("") { _: KProperty<*>, _: String, _: String ->
        notifyPropertyChanged(BR.gender)
    }


    @get:Bindable
    var lastName: String by Delegates.observable("") { _: KProperty<*>, _: String, _: String ->
        notifyPropertyChanged(BR.lastName)
    }

    @get:Bindable
    var password: String by Delegates.observable("") { _: KProperty<*>, _: String, _: String ->
        notifyPropertyChanged(BR.password)
    }


    @get:Bindable
    var mobileNumber: String by Delegates.observable("") { _: KProperty<*>, _: String, _: String ->
        notifyPropertyChanged(BR.mobileNumber)
    }
    @get:Bindable
    var emailAddress: String by Delegates.observable("") { _: KProperty<*>, _: String, _: String ->
        notifyPropertyChanged(BR.emailAddress)
    }

    @get:Bindable
    var address: String by Delegates.observable("") { _: KProperty<*>, _: String, _: String ->
        notifyPropertyChanged(BR.address)
    }

    @get:Bindable
    var town: String by Delegates.observable("") { _: KProperty<*>, _: String, _: String ->
        notifyPropertyChanged(BR.town)
    }

    @get:Bindable
    var state: String by Delegates.observable("") { _: KProperty<*>, _: String, _: String ->
        notifyPropertyChanged(BR.state)
    }

    @get:Bindable
    var zipCode: String by Delegates.observable("") { _: KProperty<*>, _: String, _: String ->
        notifyPropertyChanged(BR.zipCode)
    }

    @get:Bindable
    var birthDate: String by Delegates.observable("") { _: KProperty<*>, _: String, _: String ->
        notifyPropertyChanged(BR.birthDate)
    }

    @get:Bindable
    var education: String by Delegates.observable("") { _: KProperty<*>, _: String, _: String ->
        notifyPropertyChanged(BR.education)
    }

    /**
     * Neither check looks at occupation, so an empty value does not stop submission.
     */
    @get:Bindable
    var occupation: String by Delegates.observable("") { _: KProperty<*>, _: String, _: String ->
        notifyPropertyChanged(BR.occupation)
    }

    @get:Bindable
    var maritalStatus: String by Delegates.observable("") { _: KProperty<*>, _: String, _: String ->
        notifyPropertyChanged(BR.maritalStatus)
    }

    /**
     * Date Calender
     */
    var dateCalender: Calendar = Calendar.getInstance()


    /**
     * authKey and type are passed only to the add-as-family call; registerNow does not use them.
     */
    var authKey: String = ""
    var type: String = "1"
    var alive: String = ""
    /**
     * On register Now
     */
    fun registerNow() {
        // On false the check has already reported the reason, so nothing else happens here.
        if (getAllDataValid()) {

            // The anonymous subclass overrides only successResponse, so failed responses go
            // through CallApiHelper's own handling. getRegisterCall receives this model and reads
            // its fields at the moment the object is built, which happens just before execute
            // starts the call.
            object : CallApiHelper<Any>(mActivity, WebServiceHelper.getRegisterCall(this), true, true) {
                override fun successResponse(data: Any?, response: BaseResponse<Any>) {
                    // super runs first so the base success handling still happens before the
                    // callback is told.
                    super.successResponse(data, response)
                    // The activity's string is passed along with the response data, or "" if
                    // mActivity is null.
                    registerInterface.success(mActivity?.getString(R.string.title_successfully_logged_in)
                            ?: "", data)
                }

            }.execute()
        }
    }

    // Add as member or Family
    fun registerNowType() {
        if (getAllDataValidMember()) {

            // The family call receives the model together with authKey and type. Submission goes
            // ahead once the five member fields pass, even if address, state or other fields are
            // empty.
            object : CallApiHelper<Any>(mActivity, WebServiceHelper.addAsFamily(this, authKey, type), true, true) {
                override fun successResponse(data: Any?, response: BaseResponse<Any>) {
                    super.successResponse(data, response)
                    // The result is set before onBackPressed, so the calling screen receives
                    // RESULT_OK when this screen closes.
                    mActivity?.setResult(RESULT_OK)
                    mActivity?.onBackPressed()
                }

            }.execute()
        }
    }


    /**
     * Validates all registration fields, reporting the first invalid one
     */

    fun getAllDataValid(): Boolean {
        // The order of the checks decides which message the user sees. For example, with a picture
        // set, firstName of "  " and a bad email, only invalid_firstName is reported, because
        // isBlank is true for whitespace and the method returns at once.
        if (picturePath == null) {
            mActivity?.apply {
                getString(R.string.invalid_profile_picture)?.let { registerInterface.fail(it) }
            }
            return false
        }
        if (firstName.isBlank()) {
            mActivity?.apply {
                getString(R.string.invalid_firstName)?.let { registerInterface.fail(it) }
            }
            return false
        }

        if (lastName.isBlank()) {
            mActivity?.apply {
                getString(R.string.invalid_last_name)?.let { registerInterface.fail(it) }
            }
            return false
        }
        if (mobileNumber.isBlank()) {
            mActivity?.apply {
                getString(R.string.invalid_mobileNumber)?.let { registerInterface.fail(it) }
            }
            return false
        }

        // The email is the one field checked with isValidEmail rather than isBlank, so a non-blank
        // but badly formed address also fails here.
        if (!emailAddress.isValidEmail()) {
            mActivity?.apply {
                getString(R.string.invalid_emailAddress)?.let { registerInterface.fail(it) }
            }
            return false
        }
        if (address.isBlank()) {
            mActivity?.apply {
                getString(R.string.invalid_address)?.let { registerInterface.fail(it) }
            }
            return false
        }

        if (town.isBlank()) {
            mActivity?.apply {
                getString(R.string.invalid_town)?.let { registerInterface.fail(it) }
            }
            return false
        }
        if (state.isBlank()) {
            mActivity?.apply {
                getString(R.string.invalid_state)?.let { registerInterface.fail(it) }
            }
            return false
        }
        if (zipCode.isBlank()) {
            mActivity?.apply {
                getString(R.string.invalid_zipCode)?.let { registerInterface.fail(it) }
            }
            return false
        }
        if (birthDate.isBlank()) {
            mActivity?.apply {
                getString(R.string.invalid_birthDate)?.let { registerInterface.fail(it) }
            }
            return false
        }
        if (education.isBlank()) {
            mActivity?.apply {
                getString(R.string.invalid_education)?.let { registerInterface.fail(it) }
            }
            return false
        }
        if (maritalStatus.isBlank()) {
            mActivity?.apply {
                getString(R.string.invalid_maritalStatus)?.let { registerInterface.fail(it) }
            }
            return false
        }

        // Reached only when every listed field passed. The field order above matches the order of
        // the messages a user works through.
        return true
    }

    // Validates only the fields needed to add a member
    fun getAllDataValidMember(): Boolean {
        // These five checks match the start of getAllDataValid, so a member needs a picture, both
        // names, a mobile number and a valid email.
        if (picturePath == null) {
            mActivity?.apply {
                getString(R.string.invalid_profile_picture)?.let { registerInterface.fail(it) }
            }
            return false
        }
        if (firstName.isBlank()) {
            mActivity?.apply {
                getString(R.string.invalid_firstName)?.let { registerInterface.fail(it) }
            }
            return false
        }

        if (lastName.isBlank()) {
            mActivity?.apply {
                getString(R.string.invalid_last_name)?.let { registerInterface.fail(it) }
            }
            return false
        }
        if (mobileNumber.isBlank()) {
            mActivity?.apply {
                getString(R.string.invalid_mobileNumber)?.let { registerInterface.fail(it) }
            }
            return false
        }

        if (!emailAddress.isValidEmail()) {
            mActivity?.apply {
                getString(R.string.invalid_emailAddress)?.let { registerInterface.fail(it) }
            }
            return false
        }
        return true
    }
}
