/*
 * Holds the editable profile fields behind a data-binding form, checks them and sends them to the
 * server as an update. setData fills every field from a UserModel plus optional overrides.
 * registerNow runs getAllDataValid first and only builds and runs the update call when it passes.
 * Both report back through registerInterface: fail with the message for the first bad field, or
 * success with the returned data.
 */
package com.lanratia.android.user_interface.profile

import android.net.Uri
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.lanratia.android.BR
import com.lanratia.android.R
import com.lanratia.android.models.UserModel
import com.lanratia.android.user_interface.BaseAppCompatActivity
import com.lanratia.android.utilities.Helper
import com.lanratia.android.utilities.isValidEmail
import com.lanratia.android.utilities.listiner.CommonCallBack
import com.lanratia.android.web_services.CallApiHelper
import com.lanratia.android.web_services.WebServiceHelper
import com.lanratia.android.web_services.responses.BaseResponse
import java.util.Calendar
import kotlin.properties.Delegates

/**
 * mActivity is only used to resolve string resources and as the context for the API call. When it
 * is null, validation messages are not delivered at all.
 */
class BasicDetailsModel(var mActivity: BaseAppCompatActivity?, var registerInterface: CommonCallBack<Any>) :
    BaseObservable() {
    /**
     * The observable delegate runs on every assignment, even when the value is the same. Each set
     * therefore notifies the view bound to the matching BR id, which is how setData refreshes the
     * whole form.
     */
    @get:Bindable
    var firstName: String by Delegates.observable("") { _, _, _ ->
        notifyPropertyChanged(BR.firstName)
    }

    @get:Bindable
    var gender: String by Delegates.observable("") { _, _, _ ->
        notifyPropertyChanged(BR.gender)
    }

    @get:Bindable
    var lastName: String by Delegates.observable("") { _, _, _ ->
        notifyPropertyChanged(BR.lastName)
    }

    @get:Bindable
    var password: String by Delegates.observable("") { _, _, _ ->
        notifyPropertyChanged(BR.password)
    }

    @get:Bindable
    var mobileNumber: String by Delegates.observable("") { _, _, _ ->
        notifyPropertyChanged(BR.mobileNumber)
    }

    @get:Bindable
    var emailAddress: String by Delegates.observable("") { _, _, _ ->
        notifyPropertyChanged(BR.emailAddress)
    }

    @get:Bindable
    var address: String by Delegates.observable("") { _, _, _ ->
        notifyPropertyChanged(BR.address)
    }

    @get:Bindable
    var town: String by Delegates.observable("") { _, _, _ ->
        notifyPropertyChanged(BR.town)
    }

    @get:Bindable
    var state: String by Delegates.observable("") { _, _, _ ->
        notifyPropertyChanged(BR.state)
    }

    @get:Bindable
    var zipCode: String by Delegates.observable("") { _, _, _ ->
        notifyPropertyChanged(BR.zipCode)
    }

    @get:Bindable
    var birthDate: String by Delegates.observable("") { _, _, _ ->
        notifyPropertyChanged(BR.birthDate)
    }

    @get:Bindable
    var education: String by Delegates.observable("") { _, _, _ ->
        notifyPropertyChanged(BR.education)
    }

    @get:Bindable
    var occupation: String by Delegates.observable("") { _, _, _ ->
        notifyPropertyChanged(BR.occupation)
    }

    @get:Bindable
    var maritalStatus: String by Delegates.observable("") { _, _, _ ->
        notifyPropertyChanged(BR.maritalStatus)
    }

    /**
     * These fields are plain properties with no notification, so bound views do not see changes to
     * them. setData assigns all of them except picturePath.
     */
    var picturePath: Uri? = null
    var relType: String = ""
    var relativeId: String = ""
    var userId: String = ""
    var alive: String = ""

    fun registerNow() {
        if (getAllDataValid()) {
            // updateCall receives this model and reads its field values when the call is built,
            // after validation has passed.
            val apiCompletedListiner = object : CallApiHelper<Any>(mActivity, WebServiceHelper.updateCall(this), true, true) {
                override fun successResponse(data: Any?, response: BaseResponse<Any>) {
                    super.successResponse(data, response)
                    // If mActivity is null, the success message falls back to an empty string, but
                    // the data is still passed on.
                    registerInterface.success(mActivity?.getString(R.string.title_successfully_logged_in) ?: "", data)
                }
            }
            apiCompletedListiner.execute()
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one message is reported.
     * For example, firstName "Ann" and lastName "  " fail at lastName, and mobile is never
     * checked. Email uses isValidEmail instead of a blank check. Gender, password and occupation
     * are not checked.
     */
    fun getAllDataValid(): Boolean {
        if (firstName.isBlank()) {
            mActivity?.getString(R.string.invalid_firstName)?.let { registerInterface.fail(it) }
            return false
        } else if (lastName.isBlank()) {
            mActivity?.getString(R.string.invalid_last_name)?.let { registerInterface.fail(it) }
            return false
        } else if (mobileNumber.isBlank()) {
            mActivity?.getString(R.string.invalid_mobileNumber)?.let { registerInterface.fail(it) }
            return false
        } else if (!emailAddress.isValidEmail()) {
            mActivity?.getString(R.string.invalid_emailAddress)?.let { registerInterface.fail(it) }
            return false
        } else if (address.isBlank()) {
            mActivity?.getString(R.string.invalid_address)?.let { registerInterface.fail(it) }
            return false
        } else if (town.isBlank()) {
            mActivity?.getString(R.string.invalid_town)?.let { registerInterface.fail(it) }
            return false
        } else if (state.isBlank()) {
            mActivity?.getString(R.string.invalid_state)?.let { registerInterface.fail(it) }
            return false
        } else if (zipCode.isBlank()) {
            mActivity?.getString(R.string.invalid_zipCode)?.let { registerInterface.fail(it) }
            return false
        } else if (birthDate.isBlank()) {
            mActivity?.getString(R.string.invalid_birthDate)?.let { registerInterface.fail(it) }
            return false
        } else if (education.isBlank()) {
            mActivity?.getString(R.string.invalid_education)?.let { registerInterface.fail(it) }
            return false
        } else if (maritalStatus.isBlank()) {
            mActivity?.getString(R.string.invalid_maritalStatus)?.let { registerInterface.fail(it) }
            return false
        }
        return true
    }

    var dateCalender: Calendar = Calendar.getInstance()

    fun setData(
        mData: UserModel?,
        type: String? = "",
        uid: String? = ""
    ) {

        // A null mData resets each field to an empty string, which clears the form.
        firstName = mData?.fname ?: ""
        lastName = mData?.lname ?: ""
        mobileNumber = mData?.mobile ?: ""
        emailAddress = mData?.email ?: ""
        address = mData?.address ?: ""
        town = mData?.homeTown ?: ""
        state = mData?.state ?: ""
        zipCode = mData?.zip ?: ""
        birthDate = mData?.bdate ?: ""
        education = mData?.edu ?: ""
        maritalStatus = mData?.maritalStatus ?: ""
        occupation = mData?.occupation ?: ""
        password = mData?.passTxt ?: ""
        relType = mData?.type ?: ""
        relativeId = mData?.id ?: ""
        // userId always starts from Helper.getuserId(), whatever mData holds, and is replaced only
        // by a non-blank uid below.
        userId = Helper.getuserId()
        alive=mData?.isAlive()?: ""
        // An override replaces the value from mData only when it is non-blank. The default "" or a
        // value such as "  " keeps mData.type.
        if (type != null && type.isNotBlank()) {
            relType = type
        }
        if (uid != null && uid.isNotBlank()) {
            userId = uid
        }
    }

}
