/*
 * Shows another user's profile details read-only and wires tap actions onto several rows.
 * Everything happens in onViewCreated: it reads a UserModel parcelable from the "data" argument,
 * fills each text view, and turns coded gender and marital status values into labels from string
 * arrays. It then attaches listeners for calling, emailing, opening a map and opening extra
 * details. The listeners capture local values read once, so they act on the user as it was when
 * the view was built.
 */
package com.lanratia.android.user_interface.profile_other

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.lanratia.android.App
import com.lanratia.android.R
import com.lanratia.android.models.UserModel
import com.lanratia.android.user_interface.BaseFragment
import com.lanratia.android.utilities.getFirstCharecter
import com.lanratia.android.utilities.Helper
import com.lanratia.android.utilities.UiHelper
import com.lanratia.android.utilities.loadUrl
import com.lanratia.android.utilities.underlieText
import com.lanratia.android.views.XTextView

import de.hdodenhof.circleimageview.CircleImageView

class OtherBasicDetailsFragment : BaseFragment() {

    /**
     * Set in onViewCreated and read again by showExDetails, so a tap after view creation sees the
     * same user.
     */
    private var mUser: UserModel? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_view_other_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The hosting activity stores the user under this same "data" key; if it is missing, mUser
        // stays null and every field below falls back to null-derived text.
        mUser = arguments?.getParcelable("data")

        view.findViewById<CircleImageView>(R.id.imgUser)
            .loadUrl(App.IMAGE_PATH + mUser?.imgSrc)

        // A string template writes a null part as the text "null", so fname "A" with a null lname
        // shows "A null".
        val name = "${mUser?.fname} ${mUser?.lname}"
        view.findViewById<XTextView>(R.id.tvName).text = name

        val email = mUser?.email
        view.findViewById<XTextView>(R.id.tvEmail).text = email

        val mobile = mUser?.mobile
        view.findViewById<XTextView>(R.id.tvPhone).text = mobile

        view.findViewById<XTextView>(R.id.tvBirthDate).text = mUser?.bdate

        val address = mUser?.address
        view.findViewById<XTextView>(R.id.tvAddress).text = address

        view.findViewById<XTextView>(R.id.tvEducation).text = mUser?.edu

        // The stored gender is matched against the first character of each label
        val genders = resources.getStringArray(R.array.gender)
        // A null gender is compared as an empty string; when no label matches, indexOfFirst
        // returns -1 and the else branch shows "N/A".
        val genderIndex = genders.indexOfFirst {
            it.getFirstCharecter().equals(mUser?.gender ?: "", ignoreCase = true)
        }
        if (genderIndex != -1) {
            view.findViewById<XTextView>(R.id.tvGender).text = genders[genderIndex]
        } else {
            view.findViewById<XTextView>(R.id.tvGender).text = "N/A"
        }

        val maritalStatus = resources.getStringArray(R.array.maritalStatus)
        // The stored value is parsed as an index into the label array, so "2" selects the third
        // label; a null value falls back to index 0.
        view.findViewById<XTextView>(R.id.tvMaritalStatus).text =
            maritalStatus[mUser?.maritalStatus?.toInt() ?: 0]

        // A value equal to "1", ignoring case, shows "Dead"; every other value, including null,
        // shows "Alive".
        view.findViewById<XTextView>(R.id.tvAlive).text =
            if (mUser?.isAlive?.equals("1", ignoreCase = true) == true) {
                "Dead"
            } else {
                "Alive"
            }

        view.findViewById<XTextView>(R.id.tvOccupation).text = mUser?.occupation

        // The address text and the llAddress row open the same map screen with the same arguments.
        view.findViewById<XTextView>(R.id.tvAddress).setOnClickListener {
            UiHelper.openMapActivity(
                mActivity,
                address,
                mUser?.homeTown,
                mUser?.city,
                mUser?.state
            )
        }
        view.findViewById<XTextView>(R.id.tvPhone).underlieText(mobile)
        view.findViewById<XTextView>(R.id.tvEmail).underlieText(email)

        view.findViewById<LinearLayout>(R.id.llPhone).setOnClickListener {
            // The number is trimmed before dialling; a null number stays null.
            Helper.callUser(mActivity, mobile?.trim())
        }

        view.findViewById<LinearLayout>(R.id.llEmail).setOnClickListener {
            Helper.sendEmail(mActivity, email?.trim())
        }

        view.findViewById<LinearLayout>(R.id.llAddress).setOnClickListener {
            UiHelper.openMapActivity(
                mActivity,
                address,
                mUser?.homeTown,
                mUser?.city,
                mUser?.state
            )
        }

        view.findViewById<LinearLayout>(R.id.llExDetails).setOnClickListener {
            showExDetails()
        }
    }

    private fun showExDetails() {
        // An empty id is passed when the user or its id is null.
        UiHelper.startExRelativeDetailsActivity(mActivity, mUser?.id ?: "")
    }
}
