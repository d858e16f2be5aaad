/*
 * Shows a read-only profile of a family member passed in as a parcelable under the "data"
 * argument. It fills text views from that UserModel and wires tap actions. All the work happens in
 * onViewCreated, after the layout is inflated, which is what lets every findViewById lookup on
 * requireView() succeed. Taps on the address, phone, email and extra-details rows pass the stored
 * values to UiHelper or Helper, which open the map, dialer, mail or ex-relative details screen.
 */
package com.lanratia.android.user_interface.profile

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
import com.lanratia.android.utilities.loadUrl
import com.lanratia.android.utilities.underlieText
import com.lanratia.android.utilities.Helper
import com.lanratia.android.utilities.UiHelper
import com.lanratia.android.views.XTextView
import de.hdodenhof.circleimageview.CircleImageView

class FamilyBasicDetailsFragment : BaseFragment() {
    /**
     * Set once in onViewCreated, and every later read, including the click lambdas, goes through
     * ?. calls. A missing argument therefore yields null text instead of a crash here, and the
     * name shows as "null null".
     */
    private var mUser: UserModel? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_family_view_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mUser = arguments?.getParcelable("data")
        requireView().findViewById<CircleImageView>(R.id.imgUser)
            .loadUrl(App.IMAGE_PATH + mUser?.imgSrc)
        val email = mUser?.email
        val phone = mUser?.mobile
        val dob = mUser?.bdate
        val address = mUser?.address


        requireView().findViewById<XTextView>(R.id.tvName).text =
            "${mUser?.fname} ${mUser?.lname}"
        requireView().findViewById<XTextView>(R.id.tvBirthDate).text = dob
        requireView().findViewById<XTextView>(R.id.tvAddress).text =address
        requireView().findViewById<XTextView>(R.id.tvEducation).text = mUser?.edu

        // Searches the gender array in order, comparing each entry's getFirstCharecter() result
        // with the user's gender and ignoring case. A null gender is compared against an empty
        // string. The loop breaks at the first match, which leaves i at that index.
        var i = 0
        val genderArrSize = resources.getStringArray(R.array.gender).size
        while (i < genderArrSize) {
            if (resources.getStringArray(R.array.gender)[i].getFirstCharecter()
                    .equals(mUser?.gender ?: "", true)
            ) {
                break
            }
            i++
        }
        // No matching gender entry
        if (i >= genderArrSize) i = -1
        // If the loop ran off the end, i has been set to -1 and the label becomes "N/A". For
        // example, with a three-entry array and no match, i reaches 3 and is turned into -1.
        val gender =
            if (i != -1) resources.getStringArray(R.array.gender)[i] else "N/A"
        requireView().findViewById<XTextView>(R.id.tvGender).text = gender
        // A null maritalStatus falls back to entry 0 of the maritalStatus array. Otherwise its
        // numeric value is used directly as the array index.
        requireView().findViewById<XTextView>(R.id.tvMaritalStatus).text =
            resources.getStringArray(R.array.maritalStatus)[mUser?.maritalStatus?.toInt() ?: 0]

        requireView().findViewById<XTextView>(R.id.tvOccupation).text =
            mUser?.occupation

        val alive = if (mUser?.isAlive.equals("1", true)) "Dead" else "Alive"

        requireView().findViewById<XTextView>(R.id.tvAlive).text = alive

        // The address text and the enclosing llAddress row both open the map with the same
        // address, home town, city and state, so either tap target gives the same result.
        requireView().findViewById<XTextView>(R.id.tvAddress).setOnClickListener {
            UiHelper.openMapActivity(
                mActivity,
                address,
                mUser?.homeTown,
                mUser?.city,
                mUser?.state
            )
        }
        requireView().findViewById<XTextView>(R.id.tvPhone).underlieText(phone)
        requireView().findViewById<XTextView>(R.id.tvEmail).underlieText(email)

        requireView().findViewById<LinearLayout>(R.id.llPhone).setOnClickListener {
            // Phone and email are trimmed only when they are acted on, not when they are
            // displayed.
            Helper.callUser(mActivity, phone?.trim())
        }
        requireView().findViewById<LinearLayout>(R.id.llEmail).setOnClickListener {
            Helper.sendEmail(mActivity, *arrayOf(email?.trim()))
        }
        requireView().findViewById<LinearLayout>(R.id.llAddress).setOnClickListener {
            UiHelper.openMapActivity(
                mActivity,
                address,
                mUser?.homeTown,
                mUser?.city,
                mUser?.state
            )
        }
        requireView().findViewById<LinearLayout>(R.id.llExDetails).setOnClickListener {
            showExDetails()
        }
    }

    private fun showExDetails() {
        // A null user id is passed on as an empty string rather than skipping the launch.
        UiHelper.startExRelativeDetailsActivity(mActivity, mUser?.id ?: "")
    }
}
