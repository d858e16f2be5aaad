/*
 * Shows a paged, pull-to-refresh RecyclerView of news posts with upload type "3", fetched through
 * WebServiceHelper.getNewsPaper and filtered by the search text in the activity's HomeViewModel.
 * getNewAllPost sends the first shown id with "0" and puts the returned posts on top, while
 * getAllPost, run by the endless scroll listener, sends the last shown id with "1" and appends the
 * results. Both set isLoading before the call and clear it in callEveryTime, and the listener
 * reads isLoading and isLastPage to decide whether to ask for more. A search change clears the
 * list and reloads it, and a result from the comment screen updates one post in place.
 */
package com.lanratia.android.user_interface.news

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

class OthersNewsFragment : BaseFragment() {

    private var mViewModel: HomeViewModel? = null
    private var isLoading: MutableLiveData<Boolean> = MutableLiveData()
    private var isLastPage: MutableLiveData<Boolean> = MutableLiveData()
    private var mAdapter: KidsRecyclerViewAdapter? = null
    private var uploadType = "3"
    // Id of the last adapter item, or "0" when there is no adapter, the list is empty or that item
    // has no id; getAllPost sends it as its cursor.
    val lastPageId: String
        get() {
            return if (mAdapter != null && mAdapter?.itemCount!! > 0) {
                mAdapter?.getItem(mAdapter!!.itemCount - 1)?.id ?: "0"
            } else {
                "0"
            }
        }

    // Same rule as lastPageId but for the first item; getNewAllPost sends it, so an empty list
    // asks with "0".
    val firstPageId: String
        get() {
            return if (mAdapter != null && mAdapter?.itemCount!! > 0) {
                mAdapter?.getItem(0)?.id ?: "0"
            } else {
                "0"
            }
        }

    // postValue sets the value later on the main thread, so right after construction value can
    // still be null; the listener's overrides fall back to false for that case.
    init {
        isLastPage.postValue(false)
        isLoading.postValue(false)
    }

    lateinit var mView: View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_kids, container, false)

        // Scoped to the activity, so searchText is shared with every fragment that gets
        // HomeViewModel from the same activity.
        mViewModel = ViewModelProvider(mActivity).get(HomeViewModel::class.java)

        mAdapter = KidsRecyclerViewAdapter(
                mActivity,
            childFragmentManager
        )
        mView.rvPost.setAdapter(mAdapter)

        // The listener reads both flags through these overrides; once isLastPage is true,
        // scrolling asks for nothing more until a search change posts false again.
        mView.rvPost.addOnScrollListener(object :
            EndlessRecyclerViewScrollListener(mView.rvPost.layoutManager as LinearLayoutManager) {
            override fun isLastPage(): Boolean {
                return this@OthersNewsFragment.isLastPage.value ?: false
            }

            override fun isLoading(): Boolean {
                return this@OthersNewsFragment.isLoading.value ?: false
            }

            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                getAllPost()
            }
        })

        // Loads the first posts as soon as the view exists; the adapter is empty here, so the
        // cursor is "0".
        getNewAllPost()

        mView.srlList.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                getNewAllPost()
            }

        })

        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mViewModel?.searchText?.observe(viewLifecycleOwner, object : Observer<String> {
            override fun onChanged(s: String?) {
                // Only the visible, attached fragment reacts, so other fragments observing the
                // same searchText stay put.
                if (userVisibleHint && isAdded) {
                    mAdapter?.clear()
                    isLastPage.postValue(false)
                    getNewAllPost()
                }
            }

        })
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // isAdded keeps this from running before the fragment is attached, when mView is not yet
        // set.
        if (isVisibleToUser && isAdded) {
            getNewAllPost()
        }
    }

    private fun getAllPost() {
        isLoading.postValue(true)
        val call = WebServiceHelper.getNewsPaper(
            lastPageId, "1",
            mViewModel?.trimmedSearchText ?: "", uploadType
        )


        object : CallApiHelper<List<KidsModel>>(mActivity, call, false, false) {
            override fun failureResponse(
                error: BaseResponse<*>,
                isShowError: Boolean
            ) {
                super.failureResponse(error, isShowError)
                // A failed page ends paging, so the scroll listener stops retrying.
                isLastPage.postValue(true)
            }

            override fun successResponse(data: List<KidsModel>?, response: BaseResponse<List<KidsModel>>) {
                super.successResponse(data, response)
                if (data.isNullOrEmpty()) {
                    isLastPage.postValue(true)
                } else {
                    // If the count is the same after adding, say 20 before and 20 after, the
                    // adapter kept none of the page and paging ends.
                    val itemCount = mAdapter?.itemCount
                    for (item in data) {
                        mAdapter?.add(item)
                    }
                    if (itemCount == mAdapter?.itemCount) {
                        isLastPage.postValue(true)
                    }
                }
            }

            override fun callEveryTime(activity: BaseAppCompatActivity?, isHideProgress: Boolean) {
                super.callEveryTime(activity, isHideProgress)
                // Clearing isLoading here lets the scroll listener ask for the next page again.
                isLoading.postValue(false)
            }

        }.execute()
    }

    private fun getNewAllPost() {
        isLoading.postValue(true)
        val call = WebServiceHelper.getNewsPaper(
            firstPageId,
            "0", mViewModel?.trimmedSearchText ?: "", uploadType
        )
        object : CallApiHelper<List<KidsModel>>(mActivity, call, false, false) {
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

            override fun failureResponse(
                error: BaseResponse<*>,
                isShowError: Boolean
            ) {
                super.failureResponse(error, isShowError)
                // With nothing shown, a failure ends paging; with posts already shown, a failed
                // refresh leaves paging on.
                if ((mAdapter?.itemCount ?: 0) <= 0) {
                    isLastPage.postValue(true)
                }
            }

            override fun callEveryTime(activity: BaseAppCompatActivity?, isHideProgress: Boolean) {
                super.callEveryTime(activity, isHideProgress)
                isLoading.postValue(false)
                // Stops the spinner that a swipe started, whether the refresh succeeded or failed.
                mView.srlList.isRefreshing = false
            }
        }.execute()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == AppConstants.COMMENT_REQUEST_CODE && data != null && data.hasExtra("data")) {
            // The cast throws if the "data" extra is not a KidsModel; the adapter then updates the
            // matching shown post with it.
            mAdapter?.update(data.getParcelableExtra<Parcelable>("data") as KidsModel)
        }
    }
}
