/*
 * Shows a paged, searchable list of video posts in a RecyclerView, fetching them through
 * CallApiHelper and adding them to PostRecyclerViewAdapter. Two fetches share the one mApiCall
 * slot. getNewAllPost reloads from the first post id with a "0" flag on resume, pull-to-refresh
 * and search changes, and getAllPost passes the last post id with a "1" flag when the endless
 * scroll listener calls onLoadMore. The isLoading and isLastPage LiveData flags are written by the
 * fetch callbacks and handed to the scroll listener through its overrides. Each fetch cancels the
 * request in flight first and does nothing unless the fragment is resumed.
 */
package com.lanratia.android.user_interface.post.list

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
import com.lanratia.android.R
import com.lanratia.android.database.entity.PostResponseModel
import com.lanratia.android.user_interface.BaseAppCompatActivity
import com.lanratia.android.user_interface.BaseFragment
import com.lanratia.android.user_interface.home.HomeViewModel
import com.lanratia.android.utilities.AppConstants
import com.lanratia.android.utilities.EndlessRecyclerViewScrollListener
import com.lanratia.android.web_services.CallApiHelper
import com.lanratia.android.web_services.WebServiceHelper
import com.lanratia.android.web_services.responses.BaseResponse
import kotlinx.android.synthetic.main.fragment_news.view.*

class VideoPostFragment : BaseFragment() {

    private var mAdapter: PostRecyclerViewAdapter? = null
    lateinit var mView: View
    private var mViewModel: HomeViewModel? = null
    // The one request shared by both fetches and the destroy callbacks; a new fetch cancels
    // whatever is stored here before replacing it.
    private var mApiCall: CallApiHelper<List<PostResponseModel>>? = null

    // postValue is applied later on the main thread, so value stays null until then, which is why
    // every reader falls back to false.
    private var isLoading = MutableLiveData<Boolean>().apply {
        postValue(false)
    }
    private var isLastPage = MutableLiveData<Boolean>().apply {
        postValue(false)
    }

    // Passed as uploadType on every getPost request this fragment makes.
    private var uploadType: String = "VIDEO"

    // Id of the last post in the list, or "0" when the list is empty
    fun getLastPageId(): String {
        mAdapter?.let {
            val lastItem = if (it.itemCount > 0) it.getItem(it.itemCount - 1) else null
            return lastItem?.id ?: "0"
        }
        return "0"
    }

    // Id of the first post in the list, or "0" when the list is empty
    fun getFirstPageId(): String {
        mAdapter?.let {
            val firstItem = if (it.itemCount > 0) it.getItem(0) else null
            return firstItem?.id ?: "0"
        }
        return "0"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mView = inflater.inflate(R.layout.fragment_news, container, false)

        // Scoped to the activity, so searchText and trimmedSearchText are the ones held for the
        // whole activity rather than for this fragment alone.
        mViewModel = ViewModelProvider(mActivity).get(HomeViewModel::class.java)

        mAdapter = PostRecyclerViewAdapter(mActivity, childFragmentManager)
        mView.rvPost.adapter = mAdapter

        // The cast assumes rvPost already has a LinearLayoutManager from the layout; any other
        // manager, or none, throws here.
        mView.rvPost.addOnScrollListener(object :
            EndlessRecyclerViewScrollListener(mView.rvPost.layoutManager as LinearLayoutManager) {
            override fun isLoading(): Boolean {
                return isLoading.value ?: false
            }

            override fun isLastPage(): Boolean {
                return isLastPage.value ?: false
            }

            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {

                // Scroll events can still arrive while paused; getAllPost repeats this check.
                if (!isResumed)
                    return

                getAllPost()
            }
        })

        mView.srlList.setOnRefreshListener {
            getNewPostDataFromZero()
        }

        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewModel?.let {
            it.searchText?.observe(viewLifecycleOwner, Observer<String> {
                // Reloads only while this fragment is shown and resumed; a change made while it is
                // hidden is picked up by the onResume reload.
                if (userVisibleHint && isAdded && isVisible && isResumed) {
                    getNewPostDataFromZero()
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        // Every return to the foreground discards the list and fetches again from the top.
        getNewPostDataFromZero()
    }

    // Clearing first makes getFirstPageId return "0", so the reload starts from an empty list
    // instead of from the current first post; paging starts over with it.
    private fun getNewPostDataFromZero() {
        mAdapter?.clear()
        // Resetting this flag lets scroll paging run again after an earlier empty reply or failure
        // ended it.
        isLastPage.postValue(false)
        getNewAllPost()
    }

    private fun getAllPost() {
        if (!isResumed)
            return
        isLoading.postValue(true)
        cancelApiCall()

        // getLastPageId gives the id of the last loaded post, e.g. "57" for a list ending at post
        // 57, or "0" when empty. "1" is the flag this paging call sends, against "0" in
        // getNewAllPost.
        mApiCall = object : CallApiHelper<List<PostResponseModel>>(
            mActivity,
            WebServiceHelper.getPost(
                getLastPageId(),
                "1",
                mViewModel?.trimmedSearchText ?: "",
                uploadType = uploadType,
                isAllList = ""
            ),
            false,
            false
        ) {
            override fun successResponse(
                data: List<PostResponseModel>?,
                response: BaseResponse<List<PostResponseModel>>
            ) {
                super.successResponse(data, response)

                // An empty page ends paging until the next reload from zero.
                if (data.isNullOrEmpty()) {
                    isLastPage.postValue(true)
                } else {
                    // Count taken before adding, compared with the count after to detect a page
                    // that added nothing.
                    var listSize = mAdapter?.itemCount
                    data.forEachIndexed { index, postData ->
                        mAdapter?.add(postData)
                    }
                    // Nothing new was added, so there is no further page
                    if (listSize == mAdapter?.itemCount) {
                        isLastPage.postValue(true)
                    }
                }
            }

            // Any failure also stops paging until getNewPostDataFromZero resets the flag.
            override fun failureResponse(error: BaseResponse<*>, isShowError: Boolean) {
                super.failureResponse(error, isShowError)
                isLastPage.postValue(true)
            }

            override fun callEveryTime(
                activity: BaseAppCompatActivity?,
                isHideProgress: Boolean
            ) {
                super.callEveryTime(activity, isHideProgress)
                // Within the fetches isLoading is set back to false only here; the destroy
                // callbacks are the only other place.
                isLoading.postValue(false)
            }
        }
        mApiCall?.execute()
    }

    private fun getNewAllPost() {
        if (!isResumed)
            return
        isLoading.postValue(true)
        cancelApiCall()

        // Runs right after the list is cleared, so getFirstPageId gives "0" here.
        mApiCall = object : CallApiHelper<List<PostResponseModel>>(
            mActivity,
            WebServiceHelper.getPost(
                getFirstPageId(),
                "0",
                mViewModel?.trimmedSearchText ?: "",
                uploadType = uploadType,
                isAllList = ""
            ),
            showError = false
        ) {
            override fun successResponse(
                data: List<PostResponseModel>?,
                response: BaseResponse<List<PostResponseModel>>
            ) {
                super.successResponse(data, response)

                if (data.isNullOrEmpty()) {
                    // An empty reply ends paging only when the list is also empty; with posts
                    // already shown, scrolling can still page further.
                    if ((mAdapter?.itemCount ?: 0) <= 0) {
                        isLastPage.postValue(true)
                    }
                } else {

                    for (a in data.size - 1 until 0) {
                        mAdapter?.add(data[a])
                    }

                    // Adds the reply's posts in the order they were received.
                    data.forEachIndexed { index, postData ->
                        mAdapter?.add(postData)
                    }
                }
            }

            override fun failureResponse(error: BaseResponse<*>, isShowError: Boolean) {
                super.failureResponse(error, isShowError)
                // Same rule as an empty reply: only an empty list stops paging.
                if ((mAdapter?.itemCount ?: 0) <= 0) {
                    isLastPage.postValue(true)
                }
            }

            override fun callEveryTime(
                activity: BaseAppCompatActivity?,
                isHideProgress: Boolean
            ) {
                super.callEveryTime(activity, isHideProgress)
                isLoading.postValue(false)


                // Ends the pull-to-refresh spinner whichever path started the reload: swipe,
                // resume or search.
                mView.srlList.isRefreshing = false
            }
        }
        mApiCall?.execute()
    }

    override fun onDestroyView() {
        // The flags are fragment fields and outlive the view, so loading is cleared to keep a
        // recreated view's scroll listener from seeing a stale true.
        isLoading.postValue(false)
        mApiCall?.let {
            if (it != mApiCall)
                return@let

            mApiCall?.cancelApiCall()
        }
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Same cleanup as onDestroyView, for when the fragment itself is destroyed.
        isLoading.postValue(false)
        mApiCall?.let {
            if (it != mApiCall)
                return@let

            mApiCall?.cancelApiCall()
        }
        super.onDestroy()
    }

    private fun cancelApiCall() {
        // Does nothing when no request has been made yet.
        mApiCall?.cancelApiCall()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Applies only comment-screen results that carry a post under "data"; that post is passed
        // to the adapter's update.
        if (requestCode == AppConstants.COMMENT_REQUEST_CODE && data != null && data.hasExtra("data")) {
            val item: PostResponseModel = data.getParcelableExtra("data")
            mAdapter?.update(item)
        }
    }
}
