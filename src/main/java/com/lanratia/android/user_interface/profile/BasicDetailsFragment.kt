/*
 * Shows the logged-in user's stored profile in fragment_view_profile and links its rows to
 * calling, email, maps, info screens, logout and a password change. onViewCreated reads the user
 * once into mUser, fills each text view from it, then sets click listeners that reuse mUser and
 * the email and mobile values captured at that moment. The password form is checked locally before
 * changePassword sends the request through CallApiHelper, whose success callback clears the form
 * and shows the server message.
 */
package com.lanratia.android.user_interface.profile

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.lanratia.android.App
import com.lanratia.android.R
import com.lanratia.android.models.UserModel
import com.lanratia.android.user_interface.BaseFragment
import com.lanratia.android.utilities.Helper
import com.lanratia.android.utilities.UiHelper
import com.lanratia.android.utilities.getFirstCharecter
import com.lanratia.android.utilities.loadUrl
import com.lanratia.android.utilities.underlieText
import com.lanratia.android.web_services.CallApiHelper
import com.lanratia.android.web_services.WebServiceHelper
import com.lanratia.android.web_services.responses.BaseResponse

import kotlinx.android.synthetic.main.fragment_view_profile.view.*

/**
 *  User basic profile details.
 */
class BasicDetailsFragment : BaseFragment() {

    // Set in onViewCreated from Helper.getUser(), and every read of it goes through a safe call.
    private var mUser: UserModel? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_view_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // get user logged-in details
        mUser = Helper.getUser()

        requireView().imgUser.loadUrl(App.IMAGE_PATH + mUser?.imgSrc)
        requireView().tvName.text = "${mUser?.fname} ${mUser?.lname}"
        val email = mUser?.email
        requireView().tvEmail.text = email
        val mobile = mUser?.mobile
        requireView().tvPhone.text = mobile
        requireView().tvBirthDate.text = mUser?.bdate
        requireView().tvAddress.text = mUser?.address
        requireView().tvEducation.text = mUser?.edu

        // get gender
        val genderList = resources.getStringArray(R.array.gender)
        // Finds the gender entry whose getFirstCharecter result equals the stored code, ignoring
        // case; for example, a stored "f" matches an entry starting with "F". A null gender is
        // compared as "", and -1 means no entry matched, which shows "N/A".
        var position = -1
        for (i in genderList.indices) {
            if (genderList[i].getFirstCharecter().equals(mUser?.gender ?: "", true)) {
                position = i
                break
            }
        }
        if (position != -1) {
            requireView().tvGender.text = genderList[position]
        } else {
            requireView().tvGender.text = "N/A"
        }

        // get alive status
        requireView().tvAlive.text = if (mUser?.isAlive?.equals("0", true) == true) "Alive" else "Dead"

        val maritalStatusList = resources.getStringArray(R.array.maritalStatus)
        // The stored marital status is used as an index into R.array.maritalStatus, so "2" picks
        // the third entry; a null user or field falls back to index 0.
        requireView().tvMaritalStatus.text = maritalStatusList[mUser?.maritalStatus?.toInt() ?: 0]

        requireView().tvOccupation.text = mUser?.occupation

        // on click address
        requireView().tvAddress.setOnClickListener {
            UiHelper.openMapActivity(
                mActivity,
                mUser?.address,
                mUser?.homeTown,
                mUser?.city,
                mUser?.state
            )
        }

        requireView().tvPhone.underlieText(mobile)
        requireView().tvEmail.underlieText(email)


        // on clicking on certain views
        requireView().llPhone.setOnClickListener {
            // Uses the mobile value captured when the view was created, trimmed before being
            // passed on.
            Helper.callUser(mActivity, mobile?.trim())
        }

        requireView().llEmail.setOnClickListener {
            // Spreads a one-element array, so the trimmed email is passed as the single vararg
            // recipient.
            Helper.sendEmail(mActivity, *arrayOf(email?.trim()))
        }

        requireView().llAddress.setOnClickListener {
            // Same map action as tapping tvAddress, so the text and the whole row behave alike.
            UiHelper.openMapActivity(
                mActivity,
                mUser?.address,
                mUser?.homeTown,
                mUser?.city,
                mUser?.state
            )
        }

        requireView().llHelp.setOnClickListener {
            // Help, privacy and terms all open the same activity and differ only in the title
            // string passed.
            UiHelper.startAboutUsActivity(mActivity, getString(R.string.title_help))
        }

        requireView().llPrivacy.setOnClickListener {
            UiHelper.startAboutUsActivity(mActivity, getString(R.string.title_privacy))
        }

        requireView().llTermsOfService.setOnClickListener {
            UiHelper.startAboutUsActivity(mActivity, getString(R.string.title_terms_and_conditions))
        }

        requireView().llLogout.setOnClickListener {
            UiHelper.showLogoutDialog(
                mActivity,
                getString(R.string.titile_msg_logout),
                DialogInterface.OnClickListener { dialog, which ->
                    dialog?.dismiss()
                    // Logout runs only from the dialog listener, after the dialog is dismissed.
                    Helper.logout()
                })
        }

        // change password
        requireView().btnChangePassword.setOnClickListener {
            val op = requireView().edtOldPassword.text.toString().trim()
            val np = requireView().edtNewPassword.text.toString().trim()
            val cp = requireView().edtConfirmPassword.text.toString().trim()

            // Checks run in order: blank old password, blank new password, then mismatch. The
            // first failure shows a toast and stops the click.
            if (op.isBlank()) {
                val msg = getString(R.string.title_invalid_old_password)
                toast(msg); return@setOnClickListener
            }

            if (np.isBlank()) {
                val msg = getString(R.string.title_invalid_new_password)
                toast(msg); return@setOnClickListener
            }

            // The comparison is case-sensitive, so "Abc" and "abc" are rejected as a mismatch. A
            // blank confirmation is caught here because the new password is already known to be
            // non-blank.
            if (!np.equals(cp, false)) {
                val msg = getString(R.string.title_confirmed_password_mismatch)
                toast(msg)
                return@setOnClickListener
            }

            // Reached only when all checks pass, so cp always equals np here.
            changePassword(op, np, cp)
        }

        // on clicking on ex details view
        requireView().llExDetails.setOnClickListener {
            showExDetails()
        }
    }

    // to display the relative details
    private fun showExDetails() {
        UiHelper.startExRelativeDetailsActivity(mActivity)
    }

    // to change the password
    private fun changePassword(op: String, np: String, cp: String) {
        // The anonymous CallApiHelper subclass only overrides the success path, and execute()
        // starts the request.
        object :
            CallApiHelper<Any>(mActivity, WebServiceHelper.changePassword(op, np, cp)) {
            override fun successResponse(data: Any?, response: BaseResponse<Any>) {
                super.successResponse(data, response)

                // The fields are cleared only on success, so a failed request leaves the entered
                // values in place. A view already gone has no fields left to clear.
                view?.edtOldPassword?.setText("")
                view?.edtNewPassword?.setText("")
                view?.edtConfirmPassword?.setText("")
                // A toast appears only when the response carries a non-null message.
                response.msg?.let { toast(it) }
            }
        }.execute()
    }

}
