/*
 * Shows one page of directory entries in a RecyclerView and reloads it from the server whenever
 * the shared search text changes or the user pulls to refresh. The observer and the refresh
 * handler clear the adapter before calling getDirectoryList. Its success handler clears the
 * adapter again and adds each returned entry, and its callEveryTime override stops the refresh
 * spinner. Tapping an entry opens a dialog for that entry through the child fragment manager.
 */
package com.lanratia.android.user_interface.derectories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lanratia.android.R
import com.lanratia.android.models.DirectoryModel
import com.lanratia.android.user_interface.BaseAppCompatActivity
import com.lanratia.android.user_interface.BaseFragment
import com.lanratia.android.user_interface.home.HomeViewModel
import com.lanratia.android.utilities.UiHelper
import com.lanratia.android.web_services.CallApiHelper
import com.lanratia.android.web_services.WebServiceHelper
import com.lanratia.android.web_services.responses.BaseResponse

/**
 * One directory tab. Every request sends genderType together with the search text from the shared
 * view model. The gender is kept in the arguments, so a fragment the system recreates keeps it.
 */
class DirectoryGenderFragment() : BaseFragment() {

    constructor(genderType: String) : this() {
        arguments = Bundle().apply { putString("genderType", genderType) }
    }

    /**
     * The stored gender is read on each access. With no arguments or no key it falls back to an
     * empty string, which is then sent to the server unchanged.
     */
    val genderType: String
        get() = arguments?.getString("genderType") ?: ""

    lateinit var mView: View
    private lateinit var mViewModel: HomeViewModel

    private var mAdapter: DirectoryRecyclerViewAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        try {
            mView = inflater.inflate(R.layout.fragment_directory_gender, container, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The view model is obtained with mActivity as its owner, so every fragment using the same
        // owner shares one HomeViewModel and its search text.
        mViewModel = ViewModelProvider(mActivity).get(HomeViewModel::class.java)
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            // Each search-text change clears this tab and fetches again. LiveData also delivers an
            // already set value once the view starts, besides the fetch below; the observer ends
            // with the view.
            mViewModel.searchText.observe(viewLifecycleOwner, object : Observer<String> {
                override fun onChanged(t: String?) {
                    mAdapter?.clear()
                    getDirectoryList()
                }
            })

            mAdapter = object : DirectoryRecyclerViewAdapter(mActivity) {
                override fun onItemClickListiner(position: Int, item: DirectoryModel) {
                    super.onItemClickListiner(position, item)

                    UiHelper.showDirectoryViewDialog(childFragmentManager, item)
                }
            }

            // The adapter is attached before the first fetch. The response handler writes into
            // mAdapter through safe calls, so its data would be dropped if mAdapter were still
            // null.
            mView.findViewById<RecyclerView>(R.id.rvPost).adapter = mAdapter
            getDirectoryList()

            mView.findViewById<SwipeRefreshLayout>(R.id.srlList).setOnRefreshListener(object :
                SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    mAdapter?.clear()
                    getDirectoryList()
                }
            })

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getDirectoryList() {
        object : CallApiHelper<List<DirectoryModel>>(
            mActivity, WebServiceHelper.getDirectory(genderType, mViewModel.trimmedSearchText), false) {
            override fun successResponse(data: List<DirectoryModel>?, response: BaseResponse<List<DirectoryModel>>) {
                super.successResponse(data, response)
                // Clearing here as well as in the callers means that when two loads overlap, the
                // response that arrives last fills the list alone rather than being appended to
                // the earlier one. A null data leaves the list empty.
                mAdapter?.clear()
                data?.forEach {
                    mAdapter?.add(it)
                }
            }

            /**
             * This callback is the only place in the fragment that resets the pull-to-refresh
             * spinner.
             */
            override fun callEveryTime(activity: BaseAppCompatActivity?, isHideProgress: Boolean) {
                super.callEveryTime(activity, isHideProgress)
                mView.findViewById<SwipeRefreshLayout>(R.id.srlList).isRefreshing = false
            }
        }.execute()
    }
}
