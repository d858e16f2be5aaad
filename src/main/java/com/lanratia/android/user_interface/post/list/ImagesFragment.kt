/*
 * Shows a feed of "IMAGE" posts with a story strip, a news banner and a box for posting text.
 * onResume and other triggers call resetAllPost, which empties the list and has getNewAllPost
 * fetch from firstPageId and insert at the top. Scrolling to the bottom has getAllPost fetch from
 * lastPageId and append. Both fetchers share isLoading, isLastPage and the single mApiCall, and
 * each cancels the previous call before starting. Cropped images come back through
 * onActivityResult, go to addStoryApiCall, and the story strip is then fetched again.
 */
package com.lanratia.android.user_interface.post.list

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lanratia.android.R
import com.lanratia.android.database.entity.PostResponseModel
import com.lanratia.android.models.NewsModel
import com.lanratia.android.models.StoryModel
import com.lanratia.android.user_interface.BaseAppCompatActivity
import com.lanratia.android.user_interface.BaseFragment
import com.lanratia.android.user_interface.home.HomeViewModel
import com.lanratia.android.user_interface.home.StoryRecyclerAdapter
import com.lanratia.android.utilities.AppConstants
import com.lanratia.android.utilities.Helper
import com.lanratia.android.views.XEditText
import com.lanratia.android.views.XTextView
import com.lanratia.android.web_services.CallApiHelper
import com.lanratia.android.web_services.WebServiceHelper
import com.lanratia.android.web_services.responses.BaseResponse
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView

class ImagesFragment : BaseFragment() {
    /**
     * Guards both fetchers against overlap. It is set just before execute, cleared when a call
     * finishes, and reset by a pull or by resetAllPost.
     */
    private var isLoading: Boolean = false
    /**
     * Once set, getAllPost and getNewAllPost do nothing until a pull or resetAllPost clears it.
     */
    private var isLastPage: Boolean = false
    private var mAdapter: PostRecyclerViewAdapter? = null
    private var mStoryAdapter: StoryRecyclerAdapter? = null
    lateinit var mView: View
    /**
     * Holds the only list request in flight. Each new fetch cancels it before replacing it.
     */
    private var mApiCall: CallApiHelper<List<PostResponseModel>>? = null
    private var mViewModel: HomeViewModel? = null
    /**
     * Id of the adapter's last item, used as the anchor for the next page. It is "0" when the
     * adapter is missing or empty, or the item or its id is null. For ids a, b, c it gives "c".
     */
    val lastPageId: String
        get() {
            if (mAdapter != null && mAdapter!!.itemCount > 0) {
                val model = mAdapter!!.getItem(mAdapter!!.itemCount - 1) as PostResponseModel?
                if (model != null) {
                    model.id?.let {
                        return it
                    }
                }
            }
            return "0"
        }
    /**
     * Id of the first item, the anchor getNewAllPost sends to fetch what comes before it.
     */
    val firstPageId: String
        get() {
            if (mAdapter != null && mAdapter!!.itemCount > 0) {
                val model = mAdapter!!.getItem(0) as PostResponseModel?
                if (model != null) {
                    model.id?.let {
                        return it
                    }
                }
            }
            return "0"
        }

    open override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // mView is lateinit, so it must be set here before any listener or API callback reads it.
        mView = inflater.inflate(R.layout.fragment_dashboard, container, false)
        // Scoped to the activity, so searchText is the instance held by that activity, not by this
        // view.
        mViewModel = ViewModelProvider(mActivity).get(HomeViewModel::class.java)
        mView.findViewById<NestedScrollView>(R.id.ns)
            .setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
                if (!isResumed) {
                    return@OnScrollChangeListener
                }
                if (v.getChildAt(v.childCount - 1) != null) {
                    // The last child's height minus the viewport height is the furthest scroll.
                    // With a child of 3000 and a view of 1000, a downward scroll reaching 2000
                    // loads the next page. Upward scrolls never trigger it.
                    if (scrollY >= v.getChildAt(v.childCount - 1).measuredHeight - v.measuredHeight && scrollY > oldScrollY) {
                        getAllPost()
                    }
                }
            })
        mAdapter = PostRecyclerViewAdapter(mActivity, childFragmentManager)
        mView.findViewById<RecyclerView>(R.id.rvPost).adapter = mAdapter
        mStoryAdapter = StoryRecyclerAdapter(mActivity)
        mView.findViewById<RecyclerView>(R.id.rvStory).adapter = mStoryAdapter
        // The cropped image comes back through HomeActivity to onActivityResult, which adds it as a story.
        mView.findViewById<View>(R.id.imgAddStory).setOnClickListener {
            CropImage.activity().setGuidelines(CropImageView.Guidelines.ON).start(mActivity)
        }
        mView.findViewById<View>(R.id.imgAddPost).setOnClickListener(View.OnClickListener {
            val postMessage: String = requireView().findViewById<XEditText>(R.id.edtPostMessage).text
                .toString().trim()
            // Text is trimmed first, so whitespace-only input sends nothing.
            if (postMessage.isNullOrBlank()) {
                return@OnClickListener
            }
            uploadPost(postMessage)
        })
        mView.findViewById<SwipeRefreshLayout>(R.id.srlList)
            .setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    // A pull starts over: a page still loading is cancelled, and paging may go on.
                    isLastPage = false
                    isLoading = false
                    getNewAllPost()
                }
            })
        return mView
    }

    private fun uploadPost(postMessage: String) {
        // Posts the text as a "TEXT" post. On success it clears and unfocuses the box, then
        // reloads the feed.
        object : CallApiHelper<PostResponseModel>(
            mActivity,
            WebServiceHelper.addPostCall(
                mActivity,
                "TEXT",
                postMessage,
                null
            )
        ) {
            override fun successResponse(
                data: PostResponseModel?,
                response: BaseResponse<PostResponseModel>
            ) {
                super.successResponse(data, response)
                toast(mActivity.getString(R.string.title_success_fully_uploaded))
                mView.findViewById<XEditText>(R.id.edtPostMessage).setText("")
                Helper.hideEditTextKeyboard(
                    mActivity,
                    mView.findViewById<XEditText>(R.id.edtPostMessage)
                )
                // The feed is rebuilt from an empty list rather than the new post being inserted
                // locally.
                resetAllPost()
            }
        }.execute()
    }

    private fun getNews() {
        // The banner stays hidden unless the answer carries a non-blank title, so a failure or an
        // empty title leaves it gone.
        mView.findViewById<View>(R.id.llNews).visibility = View.GONE
        object : CallApiHelper<NewsModel>(mActivity, WebServiceHelper.getNews(), false) {
            override fun successResponse(data: NewsModel?, response: BaseResponse<NewsModel>) {
                super.successResponse(data, response)
                if (data != null) {
                    if (!data.title.isNullOrBlank()) {
                        mView.findViewById<View>(R.id.llNews).visibility = View.VISIBLE
                        mView.findViewById<XTextView>(R.id.tvNewsTitle).setText(data.title)
                    }
                }
            }
        }.execute()
    }

    private fun getStoryList() {
        object : CallApiHelper<List<StoryModel>>(mActivity, WebServiceHelper.getStoryList(), false, false) {
            override fun successResponse(data: List<StoryModel>?, response: BaseResponse<List<StoryModel>>) {
                super.successResponse(data, response)
                // The strip is replaced wholesale, and a null answer leaves it empty.
                mStoryAdapter?.clear()
                data?.forEach { mStoryAdapter?.add(it) }
            }
        }.execute()
    }

    open override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getNews()
        getStoryList()
        // Bound to the view's lifecycle, so the observer goes away with the view.
        mViewModel?.searchText?.observe(viewLifecycleOwner, object : Observer<String?> {
            override fun onChanged(s: String?) {
                // Changes while paused or hidden are skipped. onResume still picks up the current
                // text, because getPost reads trimmedSearchText at call time.
                if (userVisibleHint && isAdded && isResumed) {
                    resetAllPost()
                }
            }
        })
    }

    /**
     * Holds the cropped image's uri from the crop result until the story upload finishes, success
     * or not.
     */
    var mCurrentUri: Uri? = null
    /**
     * Uploads one image as a story and, on success, refreshes the strip.
     */
    fun addStoryApiCall(uri: Uri) {
        object : CallApiHelper<Any>(mActivity, WebServiceHelper.addStory(mActivity, uri), false) {
            override fun successResponse(data: Any?, response: BaseResponse<Any>) {
                super.successResponse(data, response)
                getStoryList()
            }

            override fun callEveryTime(activity: BaseAppCompatActivity?, isHideProgress: Boolean) {
                super.callEveryTime(activity, isHideProgress)
                mCurrentUri = null
            }
        }.execute()
    }

    private fun getAllPost() {
        if (!isResumed) {
            return
        }
        // Paging needs a first page in the adapter, so on an empty list only getNewAllPost can
        // load. A scroll during a request is dropped here.
        if ((mAdapter?.getItemCount()?:0) > 0 && !isLastPage && !isLoading) {
            cancelApiCall()
            mApiCall = object : CallApiHelper<List<PostResponseModel>>(
                mActivity,
                WebServiceHelper.getPost(
                    pageId = lastPageId,
                    isNewItems = "1",
                    search = mViewModel?.trimmedSearchText ?: "",
                    uploadType = uploadType,
                    isAllList = "1"
                ), false, false
            ) {
                override fun failureResponse(error: BaseResponse<*>, isShowError: Boolean) {
                    super.failureResponse(error, isShowError)
                    // Any failed next-page request stops paging. isLastPage is cleared only by a
                    // pull or by resetAllPost, on resume, on a search change or after a successful
                    // upload.
                    isLastPage = true
                }

                override fun successResponse(
                    data: List<PostResponseModel>?,
                    response: BaseResponse<List<PostResponseModel>>
                ) {
                    super.successResponse(data, response)
                    if (data == null || data.isEmpty()) {
                        isLastPage = true

                    } else {
                        // Count taken before appending, to tell whether anything was actually
                        // added.
                        val size: Int? = mAdapter?.getItemCount()
                        for (item in data) {
                            mAdapter?.add(item)
                        }
                        // If the count did not grow, paging stops. With no adapter both sides are
                        // null and compare equal, so it stops too.
                        if (size == mAdapter?.getItemCount()) {
                            isLastPage = true
                        }
                    }
                }

                override fun callEveryTime(activity: BaseAppCompatActivity?, isHideProgress: Boolean) {
                    super.callEveryTime(activity, isHideProgress)
                    isLoading = false
                }
            }
            // Set before execute, so scroll events that fire while waiting return early.
            isLoading = true
            mApiCall?.execute()
        }
    }

    /**
     * Sent with both list requests, so only this post type is fetched.
     */
    private var uploadType = "IMAGE"
    private fun cancelApiCall() {
        mApiCall?.cancelApiCall()
    }

    private fun getNewAllPost() {
        if (!isResumed) {
            return
        }
        // With nothing fetched, the else branch still ends the pull spinner.
        if (!isLastPage && !isLoading) {
            cancelApiCall()
            mApiCall = object : CallApiHelper<List<PostResponseModel>>(
                mActivity,
                WebServiceHelper.getPost(
                    pageId = firstPageId,
                    isNewItems = "0",
                    search = mViewModel?.trimmedSearchText ?: "",
                    uploadType = uploadType,
                    isAllList = "1"
                )
            ) {
                override fun failureResponse(error: BaseResponse<*>, isShowError: Boolean) {
                    super.failureResponse(error, isShowError)
                    // A failure on an empty list stops paging until a reset. With items shown, a
                    // later pull can retry.
                    if ((mAdapter?.itemCount ?: 0) <= 0) {
                        isLastPage = true
                    }
                    // Server errors skip callEveryTime, so the loading flag is cleared here too.
                    isLoading = false
                }

                override fun successResponse(
                    data: List<PostResponseModel>?,
                    response: BaseResponse<List<PostResponseModel>>
                ) {
                    super.successResponse(data, response)
                    if (data == null || data.isEmpty()) {
                        // An empty answer only ends paging when the list is empty too. With items
                        // already shown, nothing is new and nothing changes.
                        if ((mAdapter?.itemCount ?: 0) <= 0) {
                            isLastPage = true
                        }
                    } else {
                        // The answer is newest first; each is put on top, so newer posts lead the list.
                        for (i in data.size - 1 downTo 0) {
                            mAdapter?.add(data[i], 0)
                        }
                    }
                }

                override fun callEveryTime(activity: BaseAppCompatActivity?, isHideProgress: Boolean) {
                    super.callEveryTime(activity, isHideProgress)
                    isLoading = false
                    // Runs when the call ends, so the pull spinner stops whatever the outcome.
                    mView.findViewById<SwipeRefreshLayout>(R.id.srlList).setRefreshing(false)
                }
            }
            isLoading = true
            mApiCall?.execute()
        } else {
            mView.findViewById<SwipeRefreshLayout>(R.id.srlList).setRefreshing(false)
        }
    }

    open override fun onDestroy() {
        if (isLoading) {
        }
        mApiCall?.cancelApiCall()
        mApiCall = null
        super.onDestroy()
    }

    open override fun onDestroyView() {
        if (isLoading) {
        }
        // The held request is dropped with the view. onDestroy repeats this and finds null unless
        // a fetch started in between.
        mApiCall?.cancelApiCall()
        mApiCall = null
        super.onDestroyView()
    }

    open override fun onResume() {
        super.onResume()
        // Each resume rebuilds the feed from scratch. News and stories are fetched only in
        // onViewCreated.
        resetAllPost()
    }

    fun resetAllPost() {
        // getNewAllPost returns early while isLoading or isLastPage is set, so both are cleared
        // first; the call still held is cancelled below. Clearing the adapter makes firstPageId
        // fall back to "0".
        isLoading = false
        isLastPage = false
        mAdapter?.clear()
        cancelApiCall()
        getNewAllPost()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == AppConstants.COMMENT_REQUEST_CODE) {
            // A result for request COMMENT_REQUEST_CODE must carry a "data" extra, which is cast to
            // PostResponseModel and passed to the adapter. Without the extra nothing changes.
            if (data != null && data.hasExtra("data")) {
                val model: PostResponseModel =
                    data.getParcelableExtra<Parcelable>("data") as PostResponseModel
                mAdapter?.update(model)
            }
        }

        // RESULT_OK stores the uri and uploads the story, the crop error code shows the error
        // text, and any other result is ignored.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The result is read before the result code is checked.
            val result = CropImage.getActivityResult(data)
            if (resultCode == Activity.RESULT_OK) {
                mCurrentUri = result.uri
                mCurrentUri?.let { addStoryApiCall(it) }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                toast(result.error.localizedMessage)
            }
        }
    }
}
