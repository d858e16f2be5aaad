/*
 * Shows a scrolling list of posts fetched page by page from the web service, filtered by the
 * search text and the mainType, subType and uploadType strings. onViewCreated wires the adapter,
 * an endless scroll listener whose onLoadMore calls getAllPost to append items after the last id,
 * and a swipe refresh that calls getNewAllPost to insert items at the top relative to the first
 * id. Both fetches share mApiCalling, so starting one cancels whichever request is still running.
 * Both also update the isLoading and isLastPage flags, which the scroll listener reads to decide
 * whether to ask for more.
 */
package com.lanratia.android.user_interface.post.list

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lanratia.android.R
import com.lanratia.android.database.entity.PostResponseModel
import com.lanratia.android.user_interface.BaseAppCompatActivity
import com.lanratia.android.user_interface.BaseFragment
import com.lanratia.android.user_interface.post.media.CommentBroadCast
import com.lanratia.android.utilities.AppConstants
import com.lanratia.android.utilities.EndlessRecyclerViewScrollListener
import com.lanratia.android.web_services.CallApiHelper
import com.lanratia.android.web_services.WebServiceHelper
import com.lanratia.android.web_services.responses.BaseResponse

class AllPostFragment : BaseFragment() {

    private var mAdapter: PostRecyclerViewAdapter? = null
    /**
     * Holds the one request in flight; each fetch cancels the previous one before replacing it.
     */
    private var mApiCalling: CallApiHelper<List<PostResponseModel>>? = null
    private var mBroadCast: CommentBroadCast? = null
    var mView: View? = null
    var mainType: String = ""
    var subType: String = ""
    var uploadType: String = "VIDEO"

    /**
     * postValue applies the value later on the main thread, so these flags are not updated at
     * once; readers fall back to false while the value is still null.
     */
    private var isLoading = MutableLiveData<Boolean>()
    private var isLastPage = MutableLiveData<Boolean>()
    var search: String = ""

    init {
        isLastPage.postValue(false)
        isLoading.postValue(false)
    }


    companion object {
        /**
         * Use this factory method to create a new instance of this fragment using the provided
         * parameters.
         */
        fun newInstance(mainType: String? = "", subType: String? = "", uploadType: String? = "") =
                AllPostFragment().apply {
                    // Null arguments become empty strings, so newInstance() with no arguments
                    // leaves uploadType as "" rather than the field default "VIDEO".
                    this.mainType = mainType ?: ""
                    this.subType = subType ?: ""
                    this.uploadType = uploadType ?: ""
                }
    }

    /**
     * Id of the adapter's last item, or "0" when the adapter is null, empty or that item's id is
     * null; with 3 items it reads getItem(2).id.
     */
    val lastPageId: String
        get() = if (mAdapter?.itemCount != null && mAdapter?.itemCount!! > 0) {
            mAdapter?.getItem(mAdapter?.itemCount!! - 1)?.id
                ?: ("0")
        } else {
            "0"
        }

    /**
     * Same rule as lastPageId, but for the item at index 0.
     */
    val firstPageId: String
        get() = if (mAdapter?.itemCount != null && mAdapter?.itemCount!! > 0) {
            mAdapter?.getItem(0)?.id ?: ("0")
        } else {
            "0"
        }

    /**
     * A new search discards the current list and refetches from the top.
     */
    fun updateSearchData(search: String) {
        this.search = search

        resetList()
    }

    /**
     * getNewAllPost runs after clear, so firstPageId is read from the cleared adapter.
     */
    private fun resetList() {
        if (mAdapter != null) {
            mAdapter?.clear()
        }

        isLastPage.postValue(false)
        isLoading.postValue(false)

        getNewAllPost()
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mView = inflater.inflate(R.layout.fragment_news, container, false)
        return mView
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A fresh adapter is built for each new view, and resetList below refills it.
        mAdapter = PostRecyclerViewAdapter(mActivity, childFragmentManager)
        requireView().findViewById<RecyclerView>(R.id.rvPost)?.adapter = mAdapter
        requireView().findViewById<RecyclerView>(R.id.rvPost)
            ?.addOnScrollListener(object :
                EndlessRecyclerViewScrollListener(requireView().findViewById<RecyclerView>(R.id.rvPost)?.layoutManager as LinearLayoutManager) {
                override fun isLoading() = isLoading.value ?: false
                override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                    getAllPost()
                }

                override fun isLastPage() = isLastPage.value ?: false
            })
        requireView().findViewById<SwipeRefreshLayout>(R.id.srlList)?.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                getNewAllPost()
            }

        })
        PagerSnapHelper()
        resetList()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == AppConstants.COMMENT_REQUEST_CODE) {
            // Only a result that carries a "data" extra is passed to update, so the matching post
            // in the list can be refreshed after commenting.
            if (data != null && data.hasExtra("data")) {
                val model = data.getParcelableExtra<Parcelable>("data") as PostResponseModel
                mAdapter?.update(model)
            }
        }
    }

    private fun getAllPost() {
        isLoading.postValue(true)
        if (mApiCalling != null) {
            mApiCalling?.cancelApiCall()
        }

        mApiCalling = object : CallApiHelper<List<PostResponseModel>>(
            mActivity,
            WebServiceHelper.getPost(
                lastPageId,
                "1",
                search,
                mainType,
                subType,
                uploadType,
                "1"
            ),
            false,
            false
        ) {
            override fun successResponse(data: List<PostResponseModel>?, response: BaseResponse<List<PostResponseModel>>) {
                super.successResponse(data,response)
                // An empty page marks the end, so the scroll listener stops calling onLoadMore.
                if (data.isNullOrEmpty()) {
                    isLastPage.postValue(true)
                } else {
                    val oldSize  = mAdapter?.itemCount
                    for (i in data) {
                        mAdapter?.add(i)
                    }
                    // If adding the page left the count unchanged, it is also treated as the last
                    // page; when mAdapter is null both sizes are null and compare equal.
                    if (oldSize == mAdapter?.itemCount){
                        isLastPage.postValue(true)
                    }

                }
            }

            override fun failureResponse(error: BaseResponse<*>, isShowError: Boolean) {
                super.failureResponse(error, isShowError)
                // Any failure stops endless loading until resetList sets isLastPage back to false.
                isLastPage.postValue(true)
            }

            override fun callEveryTime(
                activity: BaseAppCompatActivity?,
                isHideProgress: Boolean
            ) {
                // isLoading is cleared here rather than in the success or failure overrides.
                super.callEveryTime(activity, isHideProgress)
                isLoading.postValue(false)
            }
        }
        mApiCalling?.execute()
    }

    override fun onDestroyView() {
        // Cancels the pending request when the view is torn down, since the callbacks use the
        // adapter and requireView.
        isLoading.postValue(false)
        if (mApiCalling != null) {
            mApiCalling?.cancelApiCall()
        }
        super.onDestroyView()
    }

    override fun onDestroy() {
        isLoading.postValue(false)
        if (mApiCalling != null) {
            mApiCalling?.cancelApiCall()
        }
        super.onDestroy()
    }

    /**
     * Fetches items relative to the first id and inserts them at the top. It is used both by swipe
     * refresh and by resetList.
     */
    private fun getNewAllPost() {
        isLoading.postValue(true)
        if (mApiCalling != null) {
            mApiCalling?.cancelApiCall()
        }

        mApiCalling = object : CallApiHelper<List<PostResponseModel>>(
            mActivity,
            WebServiceHelper.getPost(
                firstPageId,
                "0",
                search,
                mainType,
                subType,
                uploadType,
                "1"
            )
        ) {
            override fun successResponse(data: List<PostResponseModel>?, response: BaseResponse<List<PostResponseModel>>) {
                super.successResponse(data,response)
                // An empty result ends paging only when the list is also empty, so a refresh that
                // finds nothing new does not block scrolling an existing list.
                if (data.isNullOrEmpty()) {
                    if (mAdapter?.itemCount ?: 0 <= 0) {
                        isLastPage.postValue(true)
                    }
                } else {
                    // Inserting at index 0 from the end keeps the response order: for [A,B,C], C
                    // is inserted first, then B, then A, so the list starts A,B,C.
                    for (i in data.size - 1 downTo 0) {
                        mAdapter?.add(data[i], 0)
                    }

                }
            }

            override fun failureResponse(error: BaseResponse<*>, isShowError: Boolean) {
                super.failureResponse(error, isShowError)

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
                // Stops the refresh spinner whether the fetch came from a swipe or from resetList.
                requireView().findViewById<SwipeRefreshLayout>(R.id.srlList)?.isRefreshing = false
            }
        }
        mApiCalling?.execute()
    }
}
