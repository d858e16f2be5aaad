/*
 * Shows a paged list of news posts in a RecyclerView. It loads newer posts when the list is
 * created, on swipe refresh, when the tab becomes visible and when the search text changes, and it
 * loads older posts as scrolling nears the end. Both loaders call WebServiceHelper.getNewsPaper
 * with an edge id read from the adapter (firstPageId or lastPageId) and the search text from the
 * shared HomeViewModel. New results go on top and older ones are appended. The scroll listener
 * reads isLoading and isLastPage to decide whether another older-page request may start.
 */
package com.lanratia.android.user_interface.news

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lanratia.android.R
import com.lanratia.android.models.KidsModel
import com.lanratia.android.user_interface.BaseAppCompatActivity
import com.lanratia.android.user_interface.BaseFragment
import com.lanratia.android.user_interface.home.HomeViewModel
import com.lanratia.android.user_interface.kids.KidsRecyclerViewAdapter
import com.lanratia.android.utilities.AppConstants
import com.lanratia.android.utilities.EndlessRecyclerViewScrollListener
import com.lanratia.android.web_services.CallApiHelper
import com.lanratia.android.web_services.WebServiceHelper
import com.lanratia.android.web_services.responses.BaseResponse
import kotlinx.android.synthetic.main.fragment_kids.view.*

class GujratiNewsFragment : BaseFragment() {

    //region Variables
    lateinit var mView: View
    private var mAdapter: KidsRecyclerViewAdapter? = null
    private var mViewModel: HomeViewModel? = null
    // The scroll listener reads these through value, but every write uses postValue, so a new flag
    // is only seen after the main thread runs the posted update.
    private var isLoading: MutableLiveData<Boolean> = MutableLiveData()
    private var isLastPage: MutableLiveData<Boolean> = MutableLiveData()
    // Id of the bottom (oldest) row, used as the cursor for older pages. It falls back to "0" when
    // the adapter is null or empty or the row has no id; with 20 rows it reads item 19's id.
    val lastPageId: String
        get() {
            mAdapter?.let {
                if (it.itemCount > 0) {
                    return mAdapter?.getItem(it.itemCount - 1)?.id ?: "0"
                }
            }
            return "0"
        }
    // Id of the top (newest) row, used as the cursor for newer posts. It has the same "0" fallback
    // as lastPageId, so the first load on an empty list sends "0".
    val firstPageId: String
        get() {
            mAdapter?.let {
                if (it.itemCount > 0) {
                    return mAdapter?.getItem(0)?.id ?: "0"
                }
            }
            return "0"
        }
    // Sent unchanged with every request, since neither loader reassigns it.
    private var uploadType = "2"
    //endregion

    //region Constructor
    init {
        // Both flags start false, so the scroll listener may page once the first load ends.
        isLastPage.postValue(false)
        isLoading.postValue(false)
    }
    //endregion

    //region Override fun
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = inflater.inflate(R.layout.fragment_kids, container, false)
        // Scoped to the activity, so the search text is shared with the other fragments of the
        // same activity.
        mViewModel = ViewModelProvider(mActivity).get(HomeViewModel::class.java)
        mAdapter = KidsRecyclerViewAdapter(mActivity, childFragmentManager)
        mView.rvPost.adapter = mAdapter
        // Requires the layout to give rvPost a LinearLayoutManager, otherwise the cast throws.
        mView.rvPost.addOnScrollListener(object : EndlessRecyclerViewScrollListener(mView.rvPost.layoutManager as LinearLayoutManager) {
            override fun isLastPage(): Boolean {
                return isLastPage.value ?: false
            }

            override fun isLoading(): Boolean {
                return isLoading.value ?: false
            }

            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                getAllPost()
            }
        })

        // First load on creation; with an empty adapter firstPageId is "0".
        getNewAllPost()

        mView.srlList.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener { getNewAllPost() })
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewModel?.searchText?.observe(viewLifecycleOwner, Observer {
            // Only the visible, attached page reloads. Clearing first makes firstPageId "0", so
            // the new search starts from scratch and the answer is not stacked above old rows.
            if (userVisibleHint && isAdded) {
                mAdapter?.clear()
                isLastPage.postValue(false)
                getNewAllPost()
            }
        })
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Each time this tab becomes visible, it fetches posts newer than the current top row.
        if (isVisibleToUser && isAdded) {
            getNewAllPost()
        }
    }
    //endregion

    //region Other fun

    //region Web service fun
    /**
     * Get old post data form web service
     */
    private fun getAllPost() {
        isLoading.postValue(true)
        // The "1" flag pairs with lastPageId, while getNewAllPost sends "0" and firstPageId; both
        // send the current search text.
        object : CallApiHelper<List<KidsModel>>(mActivity, WebServiceHelper.getNewsPaper(lastPageId, "1", mViewModel?.trimmedSearchText
                ?: "", uploadType), false, false) {
            override fun successResponse(data: List<KidsModel>?, response: BaseResponse<List<KidsModel>>) {
                super.successResponse(data, response)
                // An empty answer means no older posts remain, so paging stops; isLoading is still
                // reset in callEveryTime.
                if (data.isNullOrEmpty()) {
                    isLastPage.postValue(true)
                    return
                }
                // If the count is unchanged after adding, paging stops, so the listener does not
                // keep asking for the same page. If the adapter is null, both counts are null and
                // also count as equal.
                val previousCount = mAdapter?.itemCount
                data.forEach {
                    mAdapter?.add(it)
                }
                if (previousCount == mAdapter?.itemCount) {
                    isLastPage.postValue(true)
                }
            }

            override fun failureResponse(error: BaseResponse<*>, isShowError: Boolean) {
                super.failureResponse(error, isShowError)
                // Any failure stops older-page requests until isLastPage is reset, which only the
                // search observer does.
                isLastPage.postValue(true)
            }

            override fun callEveryTime(activity: BaseAppCompatActivity?, isHideProgress: Boolean) {
                super.callEveryTime(activity, isHideProgress)
                isLoading.postValue(false)
            }
        }.execute()
    }


    /**
     * Get latest post data from web services
     */
    private fun getNewAllPost() {
        isLoading.postValue(true)
        object : CallApiHelper<List<KidsModel>>(mActivity, WebServiceHelper.getNewsPaper(firstPageId, "0", mViewModel?.trimmedSearchText
                ?: "", uploadType), false, false) {
            override fun successResponse(data: List<KidsModel>?, response: BaseResponse<List<KidsModel>>) {
                super.successResponse(data, response)
                if (data.isNullOrEmpty()) {
                    // Nothing newer ends paging only when nothing is shown yet.
                    if ((mAdapter?.itemCount ?: 0) <= 0) {
                        isLastPage.postValue(true)
                    }
                    return
                }
                // The answer is newest first; each is put on top, so newer posts lead the list.
                for (i in data.size - 1 downTo 0) {
                    mAdapter?.add(data[i], 0)
                }
            }

            override fun failureResponse(error: BaseResponse<*>, isShowError: Boolean) {
                super.failureResponse(error, isShowError)
                // A failure ends paging only when nothing is shown, as in the empty-answer case.
                if ((mAdapter?.itemCount ?: 0) <= 0) {
                    isLastPage.postValue(true)
                }
            }

            override fun callEveryTime(activity: BaseAppCompatActivity?, isHideProgress: Boolean) {
                super.callEveryTime(activity, isHideProgress)
                isLoading.postValue(false)
                // Stops the swipe-refresh spinner after both success and failure.
                mView.srlList.isRefreshing = false
            }
        }.execute()
    }
    //endregion

    //region Intent data fun
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only COMMENT_REQUEST_CODE results that carry a "data" parcel update the matching row.
        if (requestCode == AppConstants.COMMENT_REQUEST_CODE && data != null) {
            if (data.hasExtra("data")) {
                val model = data.getParcelableExtra<KidsModel>("data")
                mAdapter?.update(model)
            }
        }
    }
    //endregion
    //endregion
}
