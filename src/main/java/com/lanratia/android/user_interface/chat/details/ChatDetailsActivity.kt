/*
 * Shows one chat thread in a reversed RecyclerView and keeps it in sync with the server through
 * three fetch paths: opening the screen, receiving a message and sending one load items above the
 * adapter's first id, while scrolling pages in items beyond its last id. Both fetches merge their
 * results through updateList, which keeps one entry per id, sorted by id descending. The isLoading
 * and isLastPage LiveData flags are set by the fetch callbacks and read by the scroll listener to
 * hold back paging. readAllApi marks the thread read on resume and on stop.
 */
package com.lanratia.android.user_interface.chat.details

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanratia.android.App
import com.lanratia.android.R
import com.lanratia.android.database.entity.PostResponseModel
import com.lanratia.android.models.ChatDetailsParamsModel
import com.lanratia.android.models.ChatMessageModel
import com.lanratia.android.user_interface.BaseAppCompatActivity
import com.lanratia.android.utilities.AppConstants
import com.lanratia.android.utilities.EndlessRecyclerViewScrollListener
import com.lanratia.android.utilities.Helper
import com.lanratia.android.utilities.UiHelper
import com.lanratia.android.utilities.loadUrl
import com.lanratia.android.web_services.CallApiHelper
import com.lanratia.android.web_services.WebServiceHelper
import com.lanratia.android.web_services.responses.BaseResponse
import kotlinx.android.synthetic.main.activity_chat_message_list.*

class ChatDetailsActivity : BaseAppCompatActivity() {
    private var mAdapter: ChatDetailsRecyclerViewAdapter? = null
    internal var mChatThreadData: ChatDetailsParamsModel? = null
    // The scroll listener reads these synchronously through value, but postValue only applies on a
    // later main-thread pass, so a flag may still show its previous value right after a fetch
    // starts.
    internal var isLoading = MutableLiveData<Boolean>()
    internal var isLastPage = MutableLiveData<Boolean>()

    // Until the posted values are applied, value is null, which is why the scroll listener falls
    // back to false.
    init {
        isLastPage.postValue(false)
        isLoading.postValue(false)
    }

    var messageList: MutableList<ChatMessageModel> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_message_list)

        setUpToolbar()

        if (intent.hasExtra("chat_params_data")) {
            this.mChatThreadData =
                intent.getParcelableExtra("chat_params_data")
        }

        // An image path that already contains App.IMAGE_PATH is kept as it is; any other value is
        // prefixed, e.g. "a.jpg" becomes App.IMAGE_PATH + "a.jpg".
        var imgSrc =
            if (mChatThreadData != null && mChatThreadData?.imgSrc != null && mChatThreadData?.imgSrc?.contains(
                    App.IMAGE_PATH
                )!!
            ) mChatThreadData?.imgSrc else App.IMAGE_PATH + mChatThreadData?.imgSrc
        if (imgSrc == null) imgSrc = ""

        if (mChatThreadData != null) {
            // A blank or null name falls back to the generic chat title; with no thread params at
            // all, the toolbar is left as setUpToolbar set it.
            if (mChatThreadData?.name.isNullOrBlank()) {
                updateToolbar(getString(R.string.title_chat))
            } else {
                updateToolbar(toolbarTitle = mChatThreadData?.name)
            }
        }

        mAdapter = ChatDetailsRecyclerViewAdapter(mActivity, imgSrc)
        // With reverseLayout, adapter position 0 is drawn at the bottom, so the highest id after
        // updateList's sort sits at the bottom and the last item sits at the top.
        rcv.adapter = mAdapter
        (rcv.layoutManager as LinearLayoutManager).reverseLayout = true

        // onLoadMore ignores page and totalItemsCount; the older-page request is anchored only on
        // the adapter's last item id.
        rcv.addOnScrollListener(object :
            EndlessRecyclerViewScrollListener(rcv.layoutManager as LinearLayoutManager) {
            override fun isLoading(): Boolean {
                return this@ChatDetailsActivity.isLoading.value ?: false
            }

            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                getChatPastThreadList()
            }

            override fun isLastPage(): Boolean {
                return this@ChatDetailsActivity.isLastPage.value ?: false
            }

        })

        getChatThreadList(false)
        imgUser.loadUrl(App.IMAGE_PATH + Helper.getUser()?.imgSrc)
        imgAddPost.setOnClickListener { addMessage() }
    }

    // Example: with adapter ids [42, 40, 37], this returns 37 and getFirstPageId returns 42; both
    // return 0 when the adapter is empty or an item has a null id.
    fun getLastPageId(): Long {
        if (mAdapter != null && (mAdapter?.itemCount ?: 0) > 0) {
            return mAdapter?.getItem((mAdapter?.itemCount ?: 0) - 1)?.id ?: 0L
        }
        return 0L
    }

    fun getFirstPageId(): Long {
        if (mAdapter != null && (mAdapter?.itemCount ?: 0) > 0) {
            return mAdapter?.getItem(0)?.id ?: 0L
        }
        return 0L
    }

    private fun getChatPastThreadList() {
        isLoading.postValue(true)

        object : CallApiHelper<List<ChatMessageModel>>(
            mActivity, WebServiceHelper.getChatMessage(
                mChatThreadData?.id ?: "", getLastPageId(), "1"
            ), false
        ) {
            override fun successResponse(
                list: List<ChatMessageModel>?, response: BaseResponse<List<ChatMessageModel>>
            ) {
                super.successResponse(list, response)

                // check for the same data
                val lastPageId = getLastPageId()
                if (list != null && list.isNotEmpty()) {
                    val oldestItem = list[list.size - 1]
                    if (oldestItem.id == null || lastPageId != oldestItem.id) {
                        isLastPage.postValue(false)
                        updateList(list)
                    } else {
                        isLastPage.postValue(true)
                    }
                }
            }

            override fun failureResponse(
                error: BaseResponse<*>, isShowError: Boolean
            ) {
                super.failureResponse(error, isShowError)
                isLastPage.postValue(true)
            }

            override fun callEveryTime(
                activity: BaseAppCompatActivity?, isHideProgress: Boolean
            ) {
                super.callEveryTime(activity, isHideProgress)
                isLastPage.postValue(true)
                isLoading.postValue(false)
            }
        }.execute()
    }

    // Example: existing [42, 40] merged with incoming [40', 41] gives [42, 41, 40']. The incoming
    // copy replaces the old item with the same id. compareValues ranks null below any id, so in
    // this descending order items with null ids end up last. Nothing happens while the adapter's
    // listData is null.
    internal fun updateList(msgData: List<ChatMessageModel>) {
        val uniqueMessages = mutableListOf<ChatMessageModel>()
        if (mAdapter?.listData != null) {
            uniqueMessages.addAll(mAdapter?.listData!!)

            msgData.forEach { dataItem ->
                val existingIndex = uniqueMessages.indexOfFirst { uniqueItem ->
                    dataItem.id == uniqueItem.id
                }

                if (existingIndex == -1) {
                    uniqueMessages.add(dataItem)
                } else {
                    uniqueMessages[existingIndex] = dataItem
                }
            }

            if (uniqueMessages.size > 1) {
                uniqueMessages.sortWith { o1, o2 ->
                    compareValues(
                        o2.id, o1.id
                    )
                }
            }
            mAdapter?.addUpdateData(uniqueMessages)
        }
    }

    // The id comparison ignores case. The return value reports whether the message belonged to
    // this thread and triggered a refresh.
    fun onMessageReceive(data: ChatDetailsParamsModel): Boolean {
        if (data.id.equals(mChatThreadData?.id, true)) {
            getChatThreadList(false)
            return true
        }
        return false
    }

    // This is anchored on the first (highest) id. A success re-enables paging, and isScrollToTop
    // brings position 0, the bottom item, into view after a send.
    fun getChatThreadList(isScrollToTop: Boolean) {
        isLoading.postValue(true)

        object : CallApiHelper<List<ChatMessageModel>>(
            mActivity, WebServiceHelper.getChatMessage(
                mChatThreadData?.id ?: "", getFirstPageId(), "0"
            )
        ) {
            override fun successResponse(
                list: List<ChatMessageModel>?, response: BaseResponse<List<ChatMessageModel>>
            ) {
                super.successResponse(list, response)
                if (list != null) {
                    updateList(list)
                    isLastPage.postValue(false)
                }
                if (isScrollToTop) rcv.scrollToPosition(0)
            }

            override fun failureResponse(
                error: BaseResponse<*>, isShowError: Boolean
            ) {
                super.failureResponse(error, isShowError)
                isLastPage.postValue(true)
            }

            override fun callEveryTime(
                activity: BaseAppCompatActivity?, isHideProgress: Boolean
            ) {
                super.callEveryTime(activity, isHideProgress)
                isLoading.postValue(false)
            }
        }.execute()
    }

    // Input that is blank after trimming only shows a toast. A missing thread or thread id skips
    // the request silently. On success, the box is cleared and the list is refreshed with a scroll
    // to position 0.
    private fun addMessage() {
        val commentText = edtComment.text.toString().trim()

        if (commentText.isNotEmpty()) {
            mChatThreadData?.let {
                it.id?.let { it1 ->
                    object : CallApiHelper<ChatMessageModel>(
                        mActivity, WebServiceHelper.sendMessage(it1, commentText)
                    ) {
                        override fun successResponse(
                            model: ChatMessageModel?, response: BaseResponse<ChatMessageModel>
                        ) {
                            super.successResponse(model, response)

                            edtComment.setText("")
                            getChatThreadList(true)
                        }
                    }.execute()
                }
            }
        } else {
            toast(getString(R.string.title_invalid_comments))
        }
    }

    override fun onResume() {
        super.onResume()
        readAllApi()
    }

    override fun onStop() {
        readAllApi()
        super.onStop()
    }

    fun readAllApi() {
        CallApiHelper<Any>(
            mActivity, WebServiceHelper.readAll(
                Helper.getuserId(), mChatThreadData?.id
            )
        ).execute()
    }

    // Unlike onMessageReceive, this requires both ids to be non-blank before comparing them
    // without regard to case, so two null ids never match.
    fun checkIsSameMessage(data: ChatDetailsParamsModel): Boolean {
        if (!data.id.isNullOrBlank() && !mChatThreadData?.id.isNullOrBlank()) {
            return data.id.equals(mChatThreadData!!.id, true)
        }
        return false
    }

    // If this activity is the only one in the top task returned by getRunningTasks, back opens the
    // home screen instead of closing the task; otherwise the default back handling runs.
    override fun onBackPressed() {
        val activityManager: ActivityManager =
            getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val taskList = activityManager.getRunningTasks(10)
        if (taskList[0].numActivities == 1 && taskList[0].topActivity!!
                .className == this::class.java.name
        ) {
            UiHelper.startHomeActivity(mActivity, true)
        } else {
            super.onBackPressed()
        }
    }

    companion object {

        /**
         * Starts the conversation with the post's author, passed as onCreate reads it.
         */
        fun startActivity(activity: BaseAppCompatActivity, item: PostResponseModel) {
            val intent = Intent(activity, ChatDetailsActivity::class.java)
            // The post author's image, user id, and first and last name joined by a space become
            // the thread params. The author's id is what the fetches, sendMessage and readAll use
            // as the thread id.
            intent.putExtra(
                AppConstants.ARGS_CHAT_PARAMS_DATA,
                ChatDetailsParamsModel(item.userImage, item.userId, "${item.fname} ${item.lname}")
            )
            activity.startActivity(intent)
        }
    }
}
