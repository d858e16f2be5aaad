/*
 * Shows a single directory entry in a dialog; the entry arrives as a parcelable argument under the
 * key "data". The view is inflated first. onViewCreated then reads the entry, fills in the photo,
 * name, city, phone and email, hides fields that are blank, and sets tap actions for profile,
 * call, email and close. onStart makes the dialog window's background transparent.
 */
package com.lanratia.android.user_interface.derectories

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView

import com.lanratia.android.App
import com.lanratia.android.R
import com.lanratia.android.models.DirectoryModel
import com.lanratia.android.user_interface.BaseAppCompatActivity
import com.lanratia.android.user_interface.BaseDialogFragment
import com.lanratia.android.utilities.Helper
import com.lanratia.android.utilities.UiHelper
import com.lanratia.android.utilities.loadUrl
import com.lanratia.android.utilities.underlieText
import com.lanratia.android.views.XTextView

class ViewDirectoryDialogFragment : BaseDialogFragment() {
    /**
     * Stays null until onViewCreated reads the arguments. Every read goes through safe calls, so a
     * missing argument does not throw at these lines.
     */
    var mData: DirectoryModel? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_fragment_directory_view, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mData = arguments?.getParcelable("data")
        requireView().findViewById<AppCompatImageView>(R.id.imgUser).loadUrl(App.IMAGE_PATH + mData?.imgSrc)
        requireView().findViewById<XTextView>(R.id.tvName).text = "${mData?.fname} ${mData?.lname}"
        // A city of "0" in any letter case counts as unset. For example, city "0" with home town
        // "Riverton" shows "Riverton".
        var city = mData?.city
        // Fall back to the home town when no usable city is set
        if (city.isNullOrBlank() || city.equals("0", true)) {
            city = mData?.homeTown
        }
        val mobile: String? = mData?.mobile
        val email: String? = mData?.email
        // The text is set before the visibility checks below, which only hide views and never
        // clear them.
        requireView().findViewById<XTextView>(R.id.tvCity).text = city
        if (mobile.isNullOrBlank()) {
            requireView().findViewById<XTextView>(R.id.tvPhone).visibility = View.GONE
        }
        if (email.isNullOrBlank()) {
            requireView().findViewById<XTextView>(R.id.tvEmail).visibility = View.GONE
        }
        // This check runs after the fallback, so the city row is hidden only when the home town is
        // also blank.
        if (city.isNullOrBlank()) {
            requireView().findViewById<XTextView>(R.id.tvCity).visibility = View.GONE
        }
        // Applied even when the row was hidden above; hiding changes only visibility.
        requireView().findViewById<XTextView>(R.id.tvPhone).apply {
            underlieText(mobile)
        }
        requireView().findViewById<XTextView>(R.id.tvEmail).apply {
            underlieText(email)
        }
        requireView().findViewById<ImageView>(R.id.imgCancel).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<AppCompatImageView>(R.id.imgUser).setOnClickListener {
            // The profile opens only when the entry has a non-null id. The host activity is cast
            // to BaseAppCompatActivity, here and in the two listeners below.
            mData?.id?.let { it1 -> UiHelper.startProfileView(activity as BaseAppCompatActivity, it1) }
        }
        requireView().findViewById<LinearLayout>(R.id.llPhone).setOnClickListener {
            // Uses the mobile and email values captured when the view was created, not values read
            // again at tap time.
            Helper.callUser(activity as BaseAppCompatActivity, mobile)
        }
        requireView().findViewById<LinearLayout>(R.id.llEmail).setOnClickListener {
            Helper.sendEmail(activity as BaseAppCompatActivity, email)
        }
    }

    override fun onStart() {
        super.onStart()
        // Safe calls are used because dialog and window are nullable, so the background change is
        // skipped if either is null.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
