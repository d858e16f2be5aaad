/*
 * Shows a searchable list of lifestyle posts in a RecyclerView and keeps it in step with the
 * server in two directions. getNewAllPost sends the first shown id and puts the reply on top; it
 * runs on creation, on pull-to-refresh, when the tab becomes visible and when the search text
 * changes. getAllPost sends the last shown id and appends the reply; the endless scroll listener
 * triggers it. Every request sets isLoading to true and its callEveryTime sets it back to false,
 * and the listener reads isLoading and isLastPage to hold back further loads.
 */
package com.lanratia.android.user_interface.life_style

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

/**
 * [HelthLifeStyleFragment] [Fragment] subclass.
 */

class HelthLifeStyleFragment : BaseFragment() {

    /**
     * The rows shown; its first and last items supply the ids that both requests send.
     */
    private var mAdapter: KidsRecyclerViewAdapter? = null

    /**
     * Only read through .value by the scroll listener, never observed.
     */
    private var isLoading = MutableLiveData<Boolean>()
    /**
     * Set to true when a page adds nothing or fails, or when a refresh finds nothing while the
     * list is empty; only init and a search change set it back to false.
     */
    private var isLastPage = MutableLiveData<Boolean>()
    private var mViewModel: HomeViewModel? = null
    /**
     * Sent as the last argument of every getLifeStyle call.
     */
    private var uploadType: String  = "1"

    /**
     * Example: rows with ids 12, 9, 7 give "7"; no adapter, an empty list or a null id gives "0".
     */
    fun getLastPageId(): String {
        return if (mAdapter!= null && mAdapter!!.itemCount > 0) {
            mAdapter!!.getItem(mAdapter!!.itemCount - 1).id
                ?: "0"
        } else {
            "0"
        }
    }

    /**
     * Same rule at the other end: rows 12, 9, 7 give "12".
     */
    fun getFirstPageId(): String {
        return if (mAdapter!= null && mAdapter!!.itemCount > 0) {
            mAdapter!!.getItem(0).id
                ?: "0"
        } else {
            "0"
        }
    }

    /**
     * Needed by getNewAllPost's callEveryTime to stop the refresh spinner.
     */
    lateinit var mView: View

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        mView = inflater.inflate(R.layout.fragment_kids, container, false)

        // Keyed to mActivity, so the search text is shared with any other user of that activity's
        // provider.
        mViewModel = ViewModelProvider(mActivity).get(HomeViewModel::class.java)

        mAdapter = KidsRecyclerViewAdapter(mActivity, childFragmentManager)
        mView.findViewById<RecyclerView>(R.id.rvPost).adapter = mAdapter

        // The cast needs rvPost to already have a LinearLayoutManager from the layout; otherwise
        // it throws here.
        mView.findViewById<RecyclerView>(R.id.rvPost).addOnScrollListener(object : EndlessRecyclerViewScrollListener(mView.findViewById<RecyclerView>(R.id.rvPost).layoutManager as LinearLayoutManager) {

            override fun isLoading(): Boolean {
                // Reads false until a posted value arrives.
                return isLoading.value ?: false
            }

            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                // page and totalItemsCount are ignored; the next page is keyed by the last row's
                // id.
                getAllPost()
            }

            override fun isLastPage(): Boolean {
                return isLastPage.value ?: false
            }
        })

        getNewAllPost()

        mView.findViewById<SwipeRefreshLayout>(R.id.srlList).setOnRefreshListener {
            getNewAllPost()
        }
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the visible, added tab reacts: it empties the list so getFirstPageId returns "0",
        // then reopens paging and reloads.
        mViewModel?.searchText?.observe(viewLifecycleOwner, Observer {
            if (userVisibleHint && isAdded) {
                mAdapter?.clear()
                isLastPage.postValue(false)
                getNewAllPost()
            }
        })
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Each time the tab comes into view, it refreshes from the first id without clearing, so
        // only newer items are added.
        if (isVisibleToUser && isAdded) {
            getNewAllPost()
        }
    }

    private fun getAllPost() {
        isLoading.postValue(true)
        val call = WebServiceHelper.getLifeStyle(getLastPageId(), "1", mViewModel?.trimmedSearchText ?: "",uploadType)
        object : CallApiHelper<List<KidsModel>>(mActivity, call, false, false) {
            override fun successResponse(data: List<KidsModel>?, response: BaseResponse<List<KidsModel>>) {
                super.successResponse(data, response)
                if (!data.isNullOrEmpty()) {
                    // Example: 10 rows, 5 items returned, count still 10 after adding them, so
                    // paging stops.
                    val previousCount = mAdapter?.itemCount
                    for (item in data) {
                        mAdapter?.add(item)
                    }
                    if (previousCount == mAdapter?.itemCount) {
                        isLastPage.postValue(true)
                    }
                } else {
                    // A null or empty page means there is nothing more to fetch.
                    isLastPage.postValue(true)
                }
            }

            override fun failureResponse(error: BaseResponse<*>, isShowError: Boolean) {
                super.failureResponse(error, isShowError)
                // A failed page also stops scrolling from retrying until the search changes.
                isLastPage.postValue(true)
            }

            override fun callEveryTime(activity: BaseAppCompatActivity?, isHideProgress: Boolean) {
                super.callEveryTime(activity, isHideProgress)
                // Frees the scroll listener to ask again, whether the call succeeded or failed.
                isLoading.postValue(false)
            }

        }.execute()
    }

    private fun getNewAllPost() {
        isLoading.postValue(true)
        // Refresh: the first id, "0", the current search text and uploadType.
        val call = WebServiceHelper.getLifeStyle(getFirstPageId(), "0", mViewModel?.trimmedSearchText ?: "", uploadType)
        object : CallApiHelper<List<KidsModel>>(mActivity, call, false) {
            override fun successResponse(data: List<KidsModel>?, response: BaseResponse<List<KidsModel>>) {
                super.successResponse(data, response)
                if (!data.isNullOrEmpty()) {
                    // The answer is newest first; each is put on top, so newer rows lead the list.
                    for (index in data.size - 1 downTo 0) {
                        // Example: reply [c, b, a] inserts a, then b, then c at 0, giving [c, b,
                        // a, old rows].
                        mAdapter?.add(data[index], 0)
                    }
                } else if ((mAdapter?.itemCount ?: 0) <= 0) {
                    // Nothing newer ends paging only when nothing is shown yet.
                    isLastPage.postValue(true)
                }
            }

            override fun failureResponse(error: BaseResponse<*>, isShowError: Boolean) {
                super.failureResponse(error, isShowError)
                // Rows already shown stay pageable after a failed refresh.
                if ((mAdapter?.itemCount ?: 0)<= 0) {
                    isLastPage.postValue(true)
                }
            }

            override fun callEveryTime(activity: BaseAppCompatActivity?, isHideProgress: Boolean) {
                super.callEveryTime(activity, isHideProgress)
                isLoading.postValue(false)
                // Stops the spinner for every refresh, including those not started by a swipe.
                mView.findViewById<SwipeRefreshLayout>(R.id.srlList).isRefreshing = false
            }
        }.execute()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result must carry COMMENT_REQUEST_CODE and a "data" extra. The KidsModel it holds
        // goes to the adapter's update.
        if (requestCode == AppConstants.COMMENT_REQUEST_CODE && data != null && data.hasExtra("data")) {
            val model = data.getParcelableExtra<KidsModel>("data")
            mAdapter?.update(model)
        }
    }

    init {
        // Until these posts land, .value is null, and the listener's "?: false" gives the same
        // result.
        isLastPage.postValue(false)
        isLoading.postValue(false)
    }
}
