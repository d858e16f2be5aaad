/*
 * Shows a searchable, paged list of posts fetched from getLifeStyle with upload type "2", using
 * the kids adapter. Two fetches share the adapter. getAllPost runs when scrolling nears the end;
 * it asks for older rows after the last row's id and appends them. getNewAllPost runs on first
 * view, on pull-to-refresh, when the fragment becomes visible and when the search text changes; it
 * asks from the first row's id and puts new rows on top. isLoading and isLastPage gate the endless
 * scroll listener, and a result from the comment screen replaces the matching row by id.
 */
package com.lanratia.android.user_interface.life_style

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

class FoodLifeStyleFragment : BaseFragment() {

    private var mAdapter: KidsRecyclerViewAdapter? = null
    /**
     * Read by the scroll listener to stop loading more pages. It is set true when a page brings
     * nothing new or a fetch fails, and it is reset to false only when the search text changes.
     */
    private var isLastPage = MutableLiveData<Boolean>()
    /**
     * True while a fetch is running, so the scroll listener starts no second page load. Both
     * fetches set it, and their callEveryTime clears it.
     */
    private var isLoading = MutableLiveData<Boolean>()
    lateinit var mView: View
    private var mViewModel: HomeViewModel? = null
    private var uploadType = "2"

    /**
     * postValue applies later on the main thread, so value is null until then; the listener's "?:
     * false" treats that as false.
     */
    init {
        isLastPage.postValue(false)
        isLoading.postValue(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_kids, container, false)
        // Scoped to the activity, so the search text is the one held by the activity's
        // HomeViewModel rather than a copy owned by this fragment.
        mViewModel = ViewModelProvider(mActivity).get(HomeViewModel::class.java)

        mAdapter = KidsRecyclerViewAdapter(mActivity, childFragmentManager)
        mView.findViewById<RecyclerView>(R.id.rvPost).adapter = mAdapter

        mView.findViewById<RecyclerView>(R.id.rvPost).addOnScrollListener(object :
            EndlessRecyclerViewScrollListener(mView.findViewById<RecyclerView>(R.id.rvPost).layoutManager as LinearLayoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                // page and totalItemsCount are not used; the next page is keyed by the last row's
                // id instead.
                getAllPost()
            }

            override fun isLastPage(): Boolean {
                return isLastPage.value ?: false
            }

            override fun isLoading(): Boolean {
                return isLoading.value ?: false
            }

        })

        getNewAllPost()

        mView.findViewById<SwipeRefreshLayout>(R.id.srlList)
            .setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    getNewAllPost()
                }
            })

        return mView
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Refetches newer rows each time the fragment becomes visible while attached; rows already
        // shown are dropped by the adapter.
        if (isVisibleToUser && isAdded) {
            getNewAllPost()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        mViewModel?.searchText?.observe(viewLifecycleOwner, object : Observer<String> {
            override fun onChanged(t: String?) {
                // Only the visible, attached fragment reacts. Clearing the rows makes
                // getFirstPageId return "0", so the query starts over, and paging is reopened.
                if (userVisibleHint && isAdded) {
                    mAdapter?.clear()
                    isLastPage.postValue(false)
                    getNewAllPost()
                }
            }

        })

    }

    private fun getAllPost() {
        isLoading.postValue(true)
        val call = WebServiceHelper.getLifeStyle(
            getLastPageId(),
            "1",
            mViewModel?.trimmedSearchText ?: "",
            uploadType
        )
        object : CallApiHelper<List<KidsModel>>(mActivity, call, false, false) {
            override fun successResponse(
                data: List<KidsModel>?,
                response: BaseResponse<List<KidsModel>>
            ) {
                super.successResponse(data, response)

                // A null or empty page means there are no older rows.
                if (data.isNullOrEmpty()) {
                    isLastPage.postValue(true)
                } else {
                    // If every returned row was already shown, the count does not change and
                    // paging ends. For example, 20 rows plus 10 repeats still gives 20, so
                    // isLastPage becomes true.
                    val previousSize = mAdapter?.itemCount
                    for (item in data)
                        mAdapter?.add(item)
                    if (previousSize == mAdapter?.itemCount) {
                        isLastPage.postValue(true)
                    }
                }

            }

            override fun failureResponse(error: BaseResponse<*>, isShowError: Boolean) {
                super.failureResponse(error, isShowError)
                isLastPage.postValue(true)
            }

            override fun callEveryTime(activity: BaseAppCompatActivity?, isHideProgress: Boolean) {
                super.callEveryTime(activity, isHideProgress)
                isLoading.postValue(false)
            }

        }.execute()

    }

    /**
     * Fetches from the first row's id with "0" and the search text, like getAllPost.
     */
    private fun getNewAllPost() {
        isLoading.postValue(true)
        val call = WebServiceHelper.getLifeStyle(
            getFirstPageId(),
            "0",
            mViewModel?.trimmedSearchText ?: "",
            uploadType
        )

        object : CallApiHelper<List<KidsModel>>(mActivity, call, false) {
            override fun successResponse(
                data: List<KidsModel>?,
                response: BaseResponse<List<KidsModel>>
            ) {
                super.successResponse(data, response)

                if (data.isNullOrEmpty()) {
                    // Nothing newer ends paging only when nothing is shown yet.
                    if ((mAdapter?.itemCount ?: 0) <= 0) {
                        isLastPage.postValue(true)
                    }
                } else {
                    // The answer is newest first; each is put on top, so newer rows lead the list.
                    for (index in data.size - 1 downTo 0) {
                        mAdapter?.add(data[index], 0)
                    }
                }

            }

            override fun failureResponse(error: BaseResponse<*>, isShowError: Boolean) {
                super.failureResponse(error, isShowError)
                // A failure ends paging only when nothing is shown; with rows present, scrolling
                // can still try older pages.
                if ((mAdapter?.itemCount ?: 0) <= 0) {
                    isLastPage.postValue(true)
                }
            }

            override fun callEveryTime(activity: BaseAppCompatActivity?, isHideProgress: Boolean) {
                super.callEveryTime(activity, isHideProgress)
                isLoading.postValue(false)
                // Stops the pull-to-refresh spinner after success or failure. Only this fetch does
                // so, since it is the one that the refresh gesture starts.
                mView.findViewById<SwipeRefreshLayout>(R.id.srlList).isRefreshing = false
            }

        }.execute()

    }

    /**
     * This is the cursor for older pages. It returns "0" when the list is empty or the last row
     * has no id.
     */
    fun getLastPageId(): String {
        if (mAdapter?.itemCount ?: 0 > 0) {
            return mAdapter?.getItem(mAdapter?.itemCount!! - 1)?.id ?: "0"
        }

        return "0"
    }

    /**
     * This is the cursor for newer rows. It returns "0" when the list is empty or the first row
     * has no id.
     */
    fun getFirstPageId(): String {
        if (mAdapter?.itemCount ?: 0 > 0) {
            return mAdapter?.getItem(0)?.id ?: "0"
        }

        return "0"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only results from the comment screen that carry a "data" extra are handled. The returned
        // model replaces the row with the same id, and it is ignored if no row has that id.
        if (requestCode == AppConstants.COMMENT_REQUEST_CODE && data != null && data.hasExtra("data")) {
            val model: KidsModel = data.getParcelableExtra<Parcelable>("data") as KidsModel
            mAdapter?.update(model)
        }

    }

}
