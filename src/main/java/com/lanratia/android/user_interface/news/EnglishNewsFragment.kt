/*
 * Shows posts from WebServiceHelper.getNewsPaper in a RecyclerView that grows in two directions.
 * getNewAllPost runs on view creation, pull-to-refresh, becoming visible and search text changes,
 * and puts posts newer than the first shown item on top. getAllPost runs from the scroll listener
 * and appends posts older than the last shown item. isLoading and isLastPage are the state that
 * the listener reads to decide whether to ask for more. Results from the comment screen replace
 * one item in place.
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

class EnglishNewsFragment : BaseFragment() {

    lateinit var mView: View
    private var mAdapter: KidsRecyclerViewAdapter? = null
    private var mViewModel: HomeViewModel? = null
    /**
     * Both flags are written with postValue, so a read made right after a post can still return
     * the old value until the main thread applies it.
     */
    private var isLoading = MutableLiveData<Boolean>()
    private var isLastPage = MutableLiveData<Boolean>()
    /**
     * Passed unchanged as the last argument of both getNewsPaper calls.
     */
    private var uploadType = "1"

    // Id of the last loaded item, used as the cursor for the next page ("0" when nothing is loaded)
    val lastPageId: String
        get() = if (mAdapter != null && mAdapter!!.itemCount > 0)
            mAdapter!!.getItem(mAdapter!!.itemCount - 1).id ?: "0"
        else
            "0"

    // Id of the first loaded item, used when fetching newer posts ("0" when nothing is loaded)
    val firstPageId: String
        get() = if (mAdapter != null && mAdapter!!.itemCount > 0)
            mAdapter!!.getItem(0).id ?: "0"
        else
            "0"

    /**
     * Because these are posted, both values read null until the main thread runs, and the
     * listener's "?: false" treats that as not loading and not last.
     */
    init {
        isLastPage.postValue(false)
        isLoading.postValue(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mView = inflater.inflate(R.layout.fragment_kids, container, false)

        // Scoped to the activity, so the searchText it observes is shared with anything else in
        // that activity that uses HomeViewModel.
        mViewModel = ViewModelProvider(mActivity).get(HomeViewModel::class.java)
        mAdapter = KidsRecyclerViewAdapter(mActivity, childFragmentManager)
        mView.findViewById<RecyclerView>(R.id.rvPost).adapter = mAdapter

        // The cast requires rvPost to already have a LinearLayoutManager from the layout, or view
        // creation throws ClassCastException.
        mView.findViewById<RecyclerView>(R.id.rvPost).addOnScrollListener(object : EndlessRecyclerViewScrollListener(mView.findViewById<RecyclerView>(R.id.rvPost).layoutManager as LinearLayoutManager) {
            override fun isLoading(): Boolean {
                return this@EnglishNewsFragment.isLoading.value ?: false
            }

            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                this@EnglishNewsFragment.getAllPost()
            }

            override fun isLastPage(): Boolean {
                return this@EnglishNewsFragment.isLastPage.value ?: false
            }
        })

        // The adapter is empty here, so this first load asks with firstPageId "0".
        getNewAllPost()

        mView.findViewById<SwipeRefreshLayout>(R.id.srlList).setOnRefreshListener {
            this@EnglishNewsFragment.getNewAllPost()
        }

        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the visible, attached fragment reacts. It clears the list and re-enables paging, so
        // the reload that follows is sent with firstPageId "0".
        mViewModel?.searchText?.observe(viewLifecycleOwner, Observer { s ->
            if (userVisibleHint && isAdded) {
                mAdapter?.clear()
                isLastPage.postValue(false)
                getNewAllPost()
            }
        })
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // A refresh here keeps the current list and only adds posts newer than the first shown
        // one.
        if (isVisibleToUser && isAdded) {
            getNewAllPost()
        }
    }

    private fun getAllPost() {
        isLoading.postValue(true)
        // Pages use the last loaded id as the cursor and pass trimmedSearchText, or an empty string
        // when there is no view model.
        object : CallApiHelper<List<KidsModel>>(mActivity,
                WebServiceHelper.getNewsPaper( lastPageId,"1",mViewModel?.trimmedSearchText?:"",uploadType),
                false, false
        ){
            override fun successResponse(data: List<KidsModel>?, response: BaseResponse<List<KidsModel>>) {
                super.successResponse(data, response)

                // A null or empty page ends paging, so the scroll listener stops calling
                // onLoadMore.
                if (data.isNullOrEmpty()) {
                    isLastPage.postValue(true)
                } else {
                    val pastCount = mAdapter?.itemCount

                    for (kidsModel in data) {
                        mAdapter?.add(kidsModel)
                    }

                    // If adding changed nothing, paging also ends. With no adapter both counts are
                    // null, so they count as equal.
                    if (pastCount == mAdapter?.itemCount) {
                        isLastPage.postValue(true)
                    }
                }
            }

            override fun failureResponse(error: BaseResponse<*>, isShowError: Boolean) {
                super.failureResponse(error, isShowError)
                // A failure ends paging, and only a search change posts false again. Refreshes
                // never reset it.
                isLastPage.postValue(true)
            }

            override fun callEveryTime(activity: BaseAppCompatActivity?, isHideProgress: Boolean) {
                super.callEveryTime(activity, isHideProgress)
                // Clearing the flag here lets the scroll listener ask for the next page.
                isLoading.postValue(false)
            }
        }.execute()
    }

    private fun getNewAllPost() {
        isLoading.postValue(true)

        // Refresh uses the first loaded id and the current search text.
        object : CallApiHelper<List<KidsModel>>(mActivity,
                WebServiceHelper.getNewsPaper( firstPageId, "0",mViewModel?.trimmedSearchText?:"",uploadType), false, false
        ) {
            override fun successResponse(data: List<KidsModel>?, response: BaseResponse<List<KidsModel>>) {
                super.successResponse(data, response)

                if (data.isNullOrEmpty()) {
                    // Nothing newer ends paging only when nothing is shown yet.
                    if ((mAdapter?.itemCount ?: 0) <= 0) {
                        isLastPage.postValue(true)
                    }
                } else {
                    // The answer is newest first; each is put on top, so newer posts lead the list.
                    for (i in data.size - 1 downTo 0) {
                        mAdapter?.add(data[i], 0)
                    }
                }
            }

            override fun failureResponse(error: BaseResponse<*>, isShowError: Boolean) {
                super.failureResponse(error, isShowError)

                // If items are already shown, a failed refresh leaves paging as it was.
                if ((mAdapter?.itemCount ?: 0) <= 0) {
                    isLastPage.postValue(true)
                }
            }

            override fun callEveryTime(activity: BaseAppCompatActivity?, isHideProgress: Boolean) {
                super.callEveryTime(activity, isHideProgress)
                isLoading.postValue(false)

                // Stops the pull-to-refresh spinner. For refreshes not started by a swipe, this
                // leaves it off.
                mView.findViewById<SwipeRefreshLayout>(R.id.srlList).isRefreshing = false
            }
        }.execute()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only comment-screen results carrying a "data" extra are handled. That parcel is given to
        // update so the matching item is changed in place.
        if (requestCode == AppConstants.COMMENT_REQUEST_CODE && data != null && data.hasExtra("data")) {
            val kidsModel: KidsModel = data.getParcelableExtra("data")
            mAdapter?.update(kidsModel)
        }
    }
}
