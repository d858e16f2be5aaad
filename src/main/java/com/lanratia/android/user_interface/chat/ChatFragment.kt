/*
 * Shows a paged list of chat threads in a RecyclerView. Rows are loaded from the web service as
 * the user scrolls, swipes down to refresh or changes the search text held in the activity-scoped
 * HomeViewModel. A full reload runs resetAndGetChatList then getChatThreadList and replaces the
 * adapter contents. Load-more runs getChatPastThreadList, which appends threads older than the
 * current last row. Both kinds of request share the mGetChatApiCall slot, so starting one cancels
 * whichever call is still pending, and the isLastPage flag tells the scroll listener when to stop
 * asking for more.
 */
package com.lanratia.android.user_interface.chat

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
import com.lanratia.android.models.ChatThreadModel
import com.lanratia.android.user_interface.BaseAppCompatActivity
import com.lanratia.android.user_interface.BaseFragment
import com.lanratia.android.user_interface.home.HomeViewModel
import com.lanratia.android.utilities.EndlessRecyclerViewScrollListener
import com.lanratia.android.utilities.UiHelper
import com.lanratia.android.web_services.CallApiHelper
import com.lanratia.android.web_services.WebServiceHelper
import com.lanratia.android.web_services.responses.BaseResponse

import kotlinx.android.synthetic.main.fragment_chat_thread.view.*

class ChatFragment : BaseFragment() {

    // Scoping the view model to mActivity shares searchText with the activity and with any other
    // fragment that uses the same provider. mView and mViewModel are lateinit and must be set here
    // before onViewCreated reads them.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        mView = inflater.inflate(R.layout.fragment_chat_thread, container, false)
        mViewModel = ViewModelProvider(mActivity).get(HomeViewModel::class.java)
        return mView
    }

    lateinit var mView: View
    private lateinit var mViewModel: HomeViewModel
    internal var mAdapter: ChatViewAdapter ? = null
    // isLoading and isLastPage are read by the scroll listener to decide whether onLoadMore may
    // fire.
    private val isLoading = MutableLiveData<Boolean>()
    internal val isLastPage = MutableLiveData<Boolean>()

    // postValue applies the value later on the main thread, so .value can still be null on an
    // early read; the readers below fall back to false.
    init {
        isLastPage.postValue(false)
        isLoading.postValue(false)
    }

    // last page from current thread list which help to get past data
    val lastPageId: String
        get() = mAdapter?.run {
            if (mAdapter != null && mAdapter!!.itemCount > 0) {
                mAdapter!!.getItem(mAdapter!!.itemCount - 1).id ?: "0"
            } else "0"
        } ?: "0"

    // The id of the first adapter row, with the same "0" fallback, is sent as the cursor for a
    // full reload.
    val firstPageId: String
        get() = mAdapter?.run {
            if (mAdapter != null && mAdapter!!.itemCount > 0) {
                mAdapter!!.getItem(0).id ?: "0"
            } else "0"
        } ?: "0"


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mAdapter = object : ChatViewAdapter(mActivity) {
            override fun onItemClickListiner(position: Int, item: ChatThreadModel) {
                super.onItemClickListiner(position, item)
                UiHelper.startChatDetailsActivity(mActivity, item)
            }
        }
        // Only the visible, resumed fragment reacts, so a search change does not reload fragments
        // that are hidden but share the view model.
        mViewModel.searchText.observe(this, object : Observer<String> {
            override fun onChanged(s: String?) {
                if (isVisible && isAdded && isResumed) {
                    mAdapter?.clear()
                    resetAndGetChatList()
                }
            }
        })
        mView.rvPost.adapter = mAdapter
        // This cast throws unless rvPost already has a LinearLayoutManager, which must come from
        // the layout since none is set in code.
        mView.rvPost.addOnScrollListener(object : EndlessRecyclerViewScrollListener(mView.rvPost.layoutManager as LinearLayoutManager){
            override fun isLastPage(): Boolean {
                return this@ChatFragment.isLastPage.value ?: false
            }
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                getChatPastThreadList()
            }

            override fun isLoading(): Boolean {
                return this@ChatFragment.isLoading.value ?: false
            }
        })
        // A swipe-down discards the current rows and runs a full reload.
        mView.srlList.setOnRefreshListener {
            mAdapter?.clear()
            resetAndGetChatList()
        }
    }

    // Every return to this screen, for example back from chat details, clears the rows and reloads
    // the first page.
    override fun onResume() {
        super.onResume()
        mAdapter?.run { clear() }
        resetAndGetChatList()
    }

    // This is the single slot for the in-flight request, shared by load-more and full reload.
    private var mGetChatApiCall: CallApiHelper<List<ChatThreadModel>> ? = null

    //  load more: get threads older than the last one in the list
    private fun getChatPastThreadList() {
        if (!isResumed) return
        // Cancelling first keeps an older request from adding rows after a newer one.
        mGetChatApiCall?.run { cancelApiCall() }
        mGetChatApiCall = object : CallApiHelper<List<ChatThreadModel>>(mActivity, WebServiceHelper.getChatThread(lastPageId, "1", mViewModel.trimmedSearchText),
            hideProgress = false
        ) {
            override fun successResponse(data: List<ChatThreadModel> ? , response: BaseResponse<List<ChatThreadModel>>) {
                super.successResponse(data, response)
                mView.srlList.isRefreshing = false
                // The cursor is read before anything is added, so it still matches the value that
                // was sent. If the request used "5" and the reply's last id is also "5", paging
                // has stopped moving and the list is marked complete.
                val previousLastId = lastPageId
                data?.let {
                    // Ids are compared ignoring case; an empty reply also ends paging.
                    if (it.isEmpty() || previousLastId.equals(it[it.lastIndex].id,true)){
                        this@ChatFragment.isLastPage.postValue(true)
                    } else{
                        isLastPage.postValue(false)
                        mAdapter?.run { mAdapter?.add(it) }
                    }
                }
            }

            override fun failureResponse(error: BaseResponse<*>, isShowError: Boolean) {
                super.failureResponse(error, isShowError)
                // After a failed load-more, further scroll-triggered loads stop until a full
                // reload sets the flag to false again.
                this@ChatFragment.isLastPage.postValue(true)
            }

            override fun callEveryTime(activity: BaseAppCompatActivity?, isHideProgress: Boolean) {
                super.callEveryTime(activity, isHideProgress)
                mView.srlList.isRefreshing = false
                this@ChatFragment.isLastPage.postValue(true)
            }
        }
        mGetChatApiCall?.execute()
    }

    //  swipe down refresh get list and override all data in list
    private fun getChatThreadList() {
        if (!isResumed) return
        mGetChatApiCall?.run { cancelApiCall() }
        mGetChatApiCall = object : CallApiHelper<List<ChatThreadModel>>(mActivity, WebServiceHelper.getChatThread(firstPageId, "0", mViewModel.trimmedSearchText),
            hideProgress = false
        ) {
            override fun successResponse(data: List<ChatThreadModel> ? , response: BaseResponse<List<ChatThreadModel>>) {
                super.successResponse(data, response)
                // A full reload replaces the rows rather than appending, and reopens paging.
                mAdapter?.run { clear() }
                isLastPage.postValue(false)
                mView.srlList.isRefreshing = false
                if (data != null) {
                    mAdapter?.run { add(data) }
                    isLastPage.postValue(false)
                }
            }

            // A failed reload stops the refresh spinner and blocks load-more.
            override fun failureResponse(error: BaseResponse<*>, isShowError: Boolean) {
                super.failureResponse(error, isShowError)
                mView.srlList.isRefreshing = false
                isLastPage.postValue(true)
            }

            override fun callEveryTime(activity: BaseAppCompatActivity?, isHideProgress: Boolean) {
                super.callEveryTime(activity, isHideProgress)
                mView.srlList.isRefreshing = false
            }
        }
        mGetChatApiCall?.execute()
    }

    // clear the list and reload the threads
    fun updateMessagePos() {
        mAdapter?.run { clear() }
        resetAndGetChatList()
    }

    // clear the list and fetch threads again
    private fun resetAndGetChatList() {
        mAdapter?.run { clear() }
        getChatThreadList()
    }
}
