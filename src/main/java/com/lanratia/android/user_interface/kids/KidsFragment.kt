/*
 * Loads kids posts into a paged list. Older items are appended as the user scrolls, and newer
 * items are prepended on first display, pull to refresh, becoming visible, or a change of the
 * shared search text. Each request sends an edge id from the adapter (the last item for older
 * posts, the first for newer ones), a "1" or "0" flag and the trimmed search text of the
 * HomeViewModel. isLoading and isLastPage gate the scroll listener; a request sets isLoading and
 * its completion clears it. Items returned through onActivityResult replace their entry in the
 * adapter.
 */
package com.lanratia.android.user_interface.kids

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanratia.android.R
import com.lanratia.android.models.KidsModel
import com.lanratia.android.user_interface.BaseAppCompatActivity
import com.lanratia.android.user_interface.BaseFragment
import com.lanratia.android.user_interface.home.HomeViewModel
import com.lanratia.android.utilities.AppConstants
import com.lanratia.android.utilities.EndlessRecyclerViewScrollListener
import com.lanratia.android.web_services.CallApiHelper
import com.lanratia.android.web_services.WebServiceHelper
import com.lanratia.android.web_services.responses.BaseResponse
import kotlinx.android.synthetic.main.fragment_kids.view.*

public class KidsFragment : BaseFragment() {
    // Set with postValue, so a new value lands later on the main thread; before the first post is
    // applied, value is null and is read as false.
    private var isLoading = MutableLiveData<Boolean>()
    private var isLastPage = MutableLiveData<Boolean>()

    init {
        isLastPage.postValue(false)
        isLoading.postValue(false)
    }

    // Returns the id of the last item, or "0" when there is no adapter, the list is empty or that
    // id is null; with 3 items it takes the item at index 2.
    fun getLastPageId(): String {
        if (mAdapter != null) {
            return if (mAdapter!!.getItemCount() > 0)
                mAdapter?.getItem(mAdapter!!.getItemCount() - 1)?.id ?: "0"
            else "0"
        }
        return "0"
    }

    // Same rule as getLastPageId, but reads the item at index 0, which is the newest post.
    fun getFirstPageId(): String {
        if (mAdapter != null) {
            return if (mAdapter!!.getItemCount() > 0)
                mAdapter?.getItem(0)?.id ?: "0"
            else "0"
        }
        return "0"
    }

    private var mAdapter: KidsRecyclerViewAdapter? = null
    lateinit var mView: View
    private var mViewModel: HomeViewModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = inflater.inflate(R.layout.fragment_kids, container, false)
        // Scoped to the hosting activity, so anything else asking that activity for HomeViewModel
        // gets the same instance and search text.
        mViewModel = ViewModelProvider(mActivity).get(HomeViewModel::class.java)
        mAdapter = KidsRecyclerViewAdapter(mActivity, childFragmentManager)
        mView.rvPost.adapter = mAdapter
        // The cast requires rvPost to already have a LinearLayoutManager, which is not set in this
        // code; any other manager throws here.
        mView.rvPost.addOnScrollListener(object : EndlessRecyclerViewScrollListener(mView.rvPost.layoutManager as LinearLayoutManager) {
            override fun isLoading(): Boolean {
                return this@KidsFragment.isLoading.value ?: false
            }

            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                this@KidsFragment.getAllPost()
            }

            override fun isLastPage(): Boolean {
                return this@KidsFragment.isLastPage.value ?: false
            }
        })
        // Called before the view exists, so the list is empty and the first request sends "0" as
        // its edge id.
        getNewAllPost()
        mView.srlList.setOnRefreshListener { getNewAllPost() }
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A search change empties the list and reopens paging, so the reload sends "0" and fetches
        // from the top for the new text; hidden or detached fragments ignore it.
        mViewModel?.searchText?.observe(this, Observer {
            if (userVisibleHint && isAdded) {
                mAdapter?.clear()
                isLastPage.postValue(false)
                getNewAllPost()
            }
        })
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Becoming visible fetches only posts newer than the current first item, so items already
        // shown stay in place.
        if (isVisibleToUser && isAdded) {
            getNewAllPost()
        }
    }

    // Fetches the page after the last shown id; a failure sets isLastPage, which stops scroll
    // loading until a search change resets it.
    private fun getAllPost() {
        isLoading.postValue(true)
        object : CallApiHelper<List<KidsModel>>(mActivity, WebServiceHelper.getKids(getLastPageId(), "1", mViewModel?.trimmedSearchText ?: ""), false, false) {

            override fun failureResponse(error: BaseResponse<*>, isShowError: Boolean) {
                super.failureResponse(error, isShowError)
                isLastPage.postValue(true)
            }

            override fun successResponse(responseData: List<KidsModel>?, response: BaseResponse<List<KidsModel>>) {
                super.successResponse(responseData, response)

                if (responseData == null || responseData.isEmpty()) {
                    isLastPage.postValue(true)
                } else {
                    var count = mAdapter?.getItemCount()
                    responseData
                            .forEach { mAdapter?.add(it) }
                    // If the adapter count did not grow (for example, still 10 after adding), this
                    // page brought nothing usable and paging stops.
                    if (count == mAdapter?.getItemCount()) {
                        isLastPage.postValue(true)
                    }
                }
            }

            override fun callEveryTime(activity: BaseAppCompatActivity?, isHideProgress: Boolean) {
                super.callEveryTime(activity, isHideProgress)
                // Clears the flag so the scroll listener can ask for the next page.
                isLoading.postValue(false)
            }
        }.execute()
    }

    private fun getNewAllPost() {
        isLoading.postValue(true)
        object : CallApiHelper<List<KidsModel>>(mActivity, WebServiceHelper.getKids(getFirstPageId(), "0", mViewModel?.trimmedSearchText ?: "")) {

            override fun failureResponse(error: BaseResponse<*>, isShowError: Boolean) {
                super.failureResponse(error, isShowError)
                // A failed refresh ends paging only when nothing is shown yet, so scrolling
                // through older posts stays possible.
                if ((mAdapter?.getItemCount() ?: 0) <= 0)
                    isLastPage.postValue(true)
            }

            override fun successResponse(responseData: List<KidsModel>?, response: BaseResponse<List<KidsModel>>) {
                super.successResponse(responseData, response)

                if (responseData == null || responseData.isEmpty()) {
                    // Nothing newer ends paging only when nothing is shown yet.
                    if ((mAdapter?.getItemCount() ?: 0) <= 0)
                        isLastPage.postValue(true)
                } else {
                    // The answer is newest first; each is put on top, so newer posts lead the list.
                    run {
                        // For [n3, n2, n1] over [o1], the loop inserts n1, then n2, then n3 at 0,
                        // which leaves [n3, n2, n1, o1].
                        var i = responseData.size - 1
                        while (i >= 0) {
                            mAdapter?.add(responseData[i], 0)
                            i--
                        }
                    }
                }
            }


            override fun callEveryTime(activity: BaseAppCompatActivity?, isHideProgress: Boolean) {
                super.callEveryTime(activity, isHideProgress)
                isLoading.postValue(false)
                // Stops the refresh spinner whichever path started this request.
                mView.srlList.isRefreshing = false
            }
        }.execute()


    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            AppConstants.COMMENT_REQUEST_CODE -> {
                if (data != null && data.hasExtra("data")) {
                    // The cast throws if the "data" extra holds any other Parcelable; the
                    // adapter's update then refreshes the matching entry.
                    val model = data.getParcelableExtra<Parcelable>("data") as KidsModel
                    mAdapter?.update(model)
                }
            }
        }
    }
}
