/*
 * Shows a paged, searchable list of religious posts in a RecyclerView, fetched through
 * WebServiceHelper.getReligious and held by a KidsRecyclerViewAdapter. Posts newer than the first
 * item's id are fetched and put on top on creation, on swipe refresh, when the page becomes
 * visible and when the search changes. Posts older than the last item's id are appended when the
 * endless scroll listener calls onLoadMore. Two LiveData flags, isLoading and isLastPage, are
 * shared by both kinds of request and are handed to that listener through isLoading() and
 * isLastPage().
 */
package com.lanratia.android.user_interface.religious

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

class ReligiousAllFragment : BaseFragment() {

    // Stays null until onCreateView runs, so the id helpers fall back to "0" before then.
    private var mAdapter: KidsRecyclerViewAdapter? = null
    lateinit var mView: View
    private var mViewModel: HomeViewModel? = null

    // These are set with postValue, so each value arrives later on the main thread. Just after
    // construction value can still be null, which is why the readers use ?: false.
    private var isLoading = MutableLiveData<Boolean>()
    private var isLastPage = MutableLiveData<Boolean>()
    private var uploadType = "1"

    init {
        isLastPage.postValue(false)
        isLoading.postValue(false)
    }

    // Returns the id of the last post shown, which is the cursor for older posts. It is "0" when
    // the adapter is missing or empty, or when that item or its id is null. For example, items
    // with ids 7, 5, 3 give "3".
    fun getLastPageId(): String {
        return if (mAdapter != null && mAdapter!!.itemCount > 0)
            mAdapter?.getItem(mAdapter!!.itemCount - 1)?.id ?: "0"
        else "0"
    }

    // Returns the id of the top post, which is the cursor for newer posts, with the same "0"
    // fallbacks. For example, ids 7, 5, 3 give "7", and an empty list gives "0".
    fun getFirstPageId(): String {
        return if (mAdapter != null && mAdapter!!.itemCount > 0)
            mAdapter?.getItem(0)?.id ?: "0"
        else "0"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_kids, container, false)

        // The ViewModel is scoped to the activity, so searchText is the same instance for every
        // fragment that asks this activity for HomeViewModel.
        mViewModel = ViewModelProvider(mActivity).get(HomeViewModel::class.java)
        mAdapter = KidsRecyclerViewAdapter(mActivity, childFragmentManager)
        mView.apply {
            rvPost.adapter = mAdapter
            // The layout's layoutManager must be a LinearLayoutManager, or this cast throws.
            rvPost.addOnScrollListener(object :
                EndlessRecyclerViewScrollListener((rvPost.layoutManager as LinearLayoutManager)) {
                override fun isLastPage(): Boolean {
                    return isLastPage.value ?: false
                }

                override fun isLoading(): Boolean {
                    return isLoading.value ?: false
                }

                // Both paging arguments are ignored, because the cursor comes from the last item
                // instead.
                override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                    getAllPost()
                }
            })

            //For Latest post
            getNewAllPost()

            //SwipeRefresh Listener
            srlList.setOnRefreshListener {
                getNewAllPost()
            }
        }

        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A search change restarts the list, but only on the page the user sees. Clearing first
        // makes getFirstPageId return "0", and resetting isLastPage lets paging of older posts
        // start again.
        mViewModel?.searchText?.observe(this, Observer {
            if (userVisibleHint && this.isAdded) {
                mAdapter?.clear()
                isLastPage.postValue(false)
                getNewAllPost()
            }
        })
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Each time the page becomes visible it asks for posts newer than the current top one.
        // isAdded keeps this from running while the fragment is detached.
        if (isVisibleToUser && this.isAdded) {
            getNewAllPost()
        }
    }

    // Fetches posts older than the current last one and appends them; hideProgress = false is
    // passed to CallApiHelper for this request.
    private fun getAllPost() {
        isLoading.postValue(true)
        object : CallApiHelper<List<KidsModel>>(
            mActivity,
            WebServiceHelper.getReligious(
                getLastPageId(),
                "1",
                mViewModel?.trimmedSearchText ?: "",
                "1",
                "1"
            ),
            hideProgress = false
        ) {
            override fun successResponse(data: List<KidsModel>?, response: BaseResponse<List<KidsModel>>) {
                super.successResponse(data, response)
                // An empty page means there is nothing older, so paging stops.
                if (data.isNullOrEmpty())
                    isLastPage.postValue(true)
                else {
                    val temp = mAdapter?.itemCount
                    data.forEach { kidsModel ->
                        mAdapter?.add(kidsModel)
                    }
                    // Paging also stops when adding left the count unchanged. With no adapter both
                    // counts are null and compare equal, which gives the same result.
                    if (temp == mAdapter?.itemCount) {
                        isLastPage.postValue(true)
                    }
                }
            }

            override fun callEveryTime(activity: BaseAppCompatActivity?, isHideProgress: Boolean) {
                super.callEveryTime(activity, isHideProgress)
                // Clearing the flag lets the scroll listener ask for another page.
                isLoading.postValue(false)
            }

            override fun failureResponse(error: BaseResponse<*>, isShowError: Boolean) {
                super.failureResponse(error, isShowError)
                // After a failed page, paging stays stopped until a search change resets
                // isLastPage, which is the only place it goes back to false.
                isLastPage.postValue(true)
            }
        }.execute()
    }

    // Fetches posts newer than the current top one; when the list is empty the cursor is "0".
    private fun getNewAllPost() {
        isLoading.postValue(true)
        object : CallApiHelper<List<KidsModel>>(
            mActivity,
            WebServiceHelper.getReligious(
                getFirstPageId(),
                search = mViewModel?.trimmedSearchText ?: "",
                type = "1",
                all_post = "1"
            )
        ) {
            override fun successResponse(data: List<KidsModel>?, response: BaseResponse<List<KidsModel>>) {
                super.successResponse(data, response)
                // Nothing newer ends paging only when nothing is shown yet.
                if (data.isNullOrEmpty()) {
                    if ((mAdapter?.itemCount ?: 0) <= 0)
                        isLastPage.postValue(true)
                } else {
                    // The answer is newest first; each is put on top, so newer posts lead the list.
                    for (i in data.size - 1 downTo 0) {
                        // For example, data [A, B, C] with A newest inserts C, then B, then A at
                        // index 0, which gives A, B, C above the older items.
                        mAdapter?.add(data[i], 0)
                    }
                }
            }

            override fun callEveryTime(activity: BaseAppCompatActivity?, isHideProgress: Boolean) {
                super.callEveryTime(activity, isHideProgress)
                isLoading.postValue(false)
                // Stops the swipe-refresh spinner for every call of this request, not only those
                // started by the gesture.
                mView.srlList.isRefreshing = false
            }

            override fun failureResponse(error: BaseResponse<*>, isShowError: Boolean) {
                super.failureResponse(error, isShowError)
                // A failure stops paging only while the list is empty; if posts are shown, older
                // pages can still be loaded.
                if ((mAdapter?.itemCount ?: 0) <= 0) {
                    isLastPage.postValue(true)
                }
            }
        }.execute()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For COMMENT_REQUEST_CODE, the post returned under the "data" extra is passed to the
        // adapter's update. All other results are ignored here.
        if (requestCode == AppConstants.COMMENT_REQUEST_CODE && data != null && data.hasExtra("data")) {
            val kidsModel: KidsModel = data.getParcelableExtra("data")
            mAdapter?.update(kidsModel)
        }
    }
}
