/*
 * Shows one user's posts in a pull-to-refresh list. onCreateView reads the user id from the
 * arguments, onViewCreated attaches a new PostRecyclerViewAdapter and asks
 * WebServiceHelper.getUserPost for the posts, and every pull asks again; each answer replaces the
 * whole list. A post returned by the comment screen is swapped into the adapter in place. The
 * isLoading and isLastPage flags are posted around each request.
 */
package com.lanratia.android.user_interface.post.list

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lanratia.android.R
import com.lanratia.android.database.entity.PostResponseModel
import com.lanratia.android.models.UserModel
import com.lanratia.android.user_interface.BaseAppCompatActivity
import com.lanratia.android.user_interface.BaseFragment
import com.lanratia.android.user_interface.post.media.CommentBroadCast
import com.lanratia.android.utilities.AppConstants
import com.lanratia.android.utilities.Helper
import com.lanratia.android.web_services.CallApiHelper
import com.lanratia.android.web_services.WebServiceHelper
import com.lanratia.android.web_services.responses.BaseResponse

class MyPostFragment : BaseFragment() {
    private var mUserId: String = ""

    companion object {
        /**
         * userId defaults to Helper.getuserId(); only userId is put into the arguments.
         */
        fun newInstance(userId: String = Helper.getuserId(), user: UserModel): MyPostFragment {
            // The posts shown are userId's, read back from "data" in onCreateView.
            return MyPostFragment().apply { arguments = Bundle().apply { putString("data", userId) } }
        }
    }

    /**
     * Posted true when a request starts and false in callEveryTime.
     */
    private var isLoading = MutableLiveData<Boolean>()

    /**
     * Posted true when an answer has no posts, or when a request fails while the adapter holds
     * none.
     */
    private var isLastPage = MutableLiveData<Boolean>()

    /**
     * postValue queues the update for the main thread, so these initial false values are not
     * visible right away.
     */
    init {
        isLastPage.postValue(false)
        isLoading.postValue(false)
    }

    /**
     * Created in onViewCreated, so it is null before the view exists and the callbacks then do
     * nothing through it.
     */
    private var mAdapter: PostRecyclerViewAdapter? = null
    /**
     * The request last sent, kept so the next refresh can cancel it.
     */
    private var mApiCalling: CallApiHelper<List<PostResponseModel>>? = null

    private var mBroadCast: CommentBroadCast? = null
    var mView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = inflater.inflate(R.layout.fragment_news, container, false)
        // The user id comes from the "data" argument and falls back to an empty string. It is read
        // here, before onViewCreated starts the request that uses it.
        mUserId = arguments?.getString("data") ?: ""
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new adapter comes with every new view, so a recreated view starts from an empty list
        // and loads again.
        mAdapter = PostRecyclerViewAdapter(mActivity, childFragmentManager)
        requireView().findViewById<RecyclerView>(R.id.rvPost)?.adapter = mAdapter

        // The first load runs right away; the refresh listener below only covers later pulls.
        getNewAllPost()

        // Reload the posts on pull-to-refresh
        requireView().findViewById<SwipeRefreshLayout?>(R.id.srlList)?.setOnRefreshListener(object :
            SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                getNewAllPost()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The "data" extra must hold a PostResponseModel, or this cast throws ClassCastException.
        if (requestCode == AppConstants.COMMENT_REQUEST_CODE && data != null && data.hasExtra("data")) {
            val model = data.getParcelableExtra<Parcelable>("data") as PostResponseModel
            // update receives the post as the comment screen returned it; the list is not
            // reloaded.
            mAdapter?.update(model)
        }
    }

    /**
     * Each call marks loading, cancels any earlier request and sends a new one for the same user.
     */
    private fun getNewAllPost() {

        isLoading.postValue(true)

        // Any request still held is cancelled before a new one replaces it, so mApiCalling refers
        // to at most one call.
        mApiCalling?.cancelApiCall()
        mApiCalling = object : CallApiHelper<List<PostResponseModel>>(
            mActivity, WebServiceHelper.getUserPost(mUserId),
            true, true
        ) {
            override fun successResponse(data: List<PostResponseModel>?, response: BaseResponse<List<PostResponseModel>>) {
                super.successResponse(data, response)
                // The answer holds all of the user's posts, so it replaces the shown list.
                mAdapter?.clear()

                // A null or empty response marks the list as finished.
                if (data.isNullOrEmpty()) {
                    // clear has already run, so an empty answer leaves the list empty as well as
                    // marking the last page.
                    isLastPage.postValue(true)
                } else {
                    for (i in data.size - 1 until 0) {
                        mAdapter?.add(data[i])
                    }
                    // Posts are appended in the order the response lists them.
                    data.forEachIndexed { index, postResponseModel ->
                        mAdapter?.add(postResponseModel)
                    }
                }
            }

            override fun failureResponse(error: BaseResponse<*>, isShowError: Boolean) {
                super.failureResponse(error, isShowError)

                // A failure marks the last page only while the adapter is empty. A failure after
                // posts have loaded leaves isLastPage unchanged.
                if ((mAdapter?.itemCount ?: 0) <= 0) {
                    isLastPage.postValue(true)
                }
            }

            override fun callEveryTime(activity: BaseAppCompatActivity?, isHideProgress: Boolean) {
                super.callEveryTime(activity, isHideProgress)

                // The loading flag and the refresh spinner are both reset here, in one place.
                isLoading.postValue(false)
                // The fragment's view may already be gone when the call finishes
                this@MyPostFragment.view?.findViewById<SwipeRefreshLayout?>(R.id.srlList)?.apply {
                    isRefreshing = false
                }
            }
        }
        // execute sends the request; its answer comes back through the three overrides above.
        mApiCalling?.execute()
    }
}
