/*
 * Holds the login form state for two-way data binding and performs the login. Validation runs
 * first, and only a valid email and password reach the login request. Both errors and success are
 * reported through loginInterface, so the host must set it and mActivity before calling loginNow.
 */
package com.lanratia.android.user_interface.login

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.lanratia.android.BR
import com.lanratia.android.R
import com.lanratia.android.models.UserModel
import com.lanratia.android.user_interface.BaseAppCompatActivity
import com.lanratia.android.utilities.isValidEmail
import com.lanratia.android.utilities.isValidPassword
import com.lanratia.android.utilities.listiner.CommonCallBack
import com.lanratia.android.web_services.CallApiHelper
import com.lanratia.android.web_services.WebServiceHelper
import com.lanratia.android.web_services.responses.BaseResponse
import kotlin.properties.Delegates

class LoginModel : BaseObservable() {
    var loginInterface: CommonCallBack<UserModel?>? = null
    var mActivity: BaseAppCompatActivity? = null

    /**
     * Each assignment notifies the binding, so setting the value from code, as onStart does,
     * refreshes the visible field.
     */
    @get:Bindable
    var userName: String by Delegates.observable("") { _, _, _ -> notifyPropertyChanged(BR.userName) }

    @get:Bindable
    var password: String by Delegates.observable("") { _, _, _ -> notifyPropertyChanged(BR.password) }

    /**
     * Reading this has a side effect: the first failing check, email before password, is sent to
     * loginInterface. For example, an invalid email with an invalid password reports only the
     * user-name message.
     */
    val allDataValid: Boolean
        get() {
            if (userName.isValidEmail().not()) {
                mActivity?.getString(R.string.invalid_user_name)?.let { loginInterface?.fail(it) }
                return false
            } else if (password.isValidPassword().not()) {
                mActivity?.getString(R.string.invalid_password)?.let { loginInterface?.fail(it) }
                return false
            }
            return true
        }

    fun loginNow() {
        if (allDataValid) {
            // Success is forwarded only when the response carries a user. Outcomes not overridden
            // here are left to CallApiHelper's own handling.
            object : CallApiHelper<UserModel>(mActivity, WebServiceHelper.getLoginCall(userName, password), true, true) {
                override fun successResponse(data: UserModel?, response: BaseResponse<UserModel>) {
                    super.successResponse(data, response)
                    if (data != null && loginInterface != null) loginInterface?.success(mActivity?.getString(R.string.title_successfully_logged_in) ?: "", data)
                }
            }.execute()
        }
    }
}
