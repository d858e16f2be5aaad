/*
 * A base fragment that hides the soft keyboard at creation, attach, menu visibility changes and
 * view destruction. It exposes its host as a BaseAppCompatActivity. Attaching it to any other
 * activity makes the cast in onAttach throw.
 */
package com.lanratia.android.user_interface

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.lanratia.android.utilities.Helper
import com.lanratia.android.utilities.UiHelper

open class BaseFragment : Fragment() {
    /**
     * Set in onAttach, so isNetworkAvailable works only after the fragment is attached.
     */
    lateinit var mActivity: BaseAppCompatActivity
    val isNetworkAvailable: Boolean
        get() = Helper.isNetworkAvailable(mActivity)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets this fragment add items to the host's options menu.
        setHasOptionsMenu(true)
        hideKeyBoard()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = getActivity() as BaseAppCompatActivity
        hideKeyBoard()
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        hideKeyBoard()
    }

    private fun hideKeyBoard() {
        // Before attach or after detach there is no activity, so nothing is hidden.
        val activity: Activity = activity ?: return
        UiHelper.hideKeyboard(activity)
        Helper.hideKeyboard(activity)
    }

    override fun onDestroyView() {
        hideKeyBoard()
        super.onDestroyView()
    }

    fun toast(toastMsg: String): Toast {
        return UiHelper.toast(toastMsg)
    }

    companion object {
        var TAG = BaseFragment::class.java.simpleName
    }
}
