/*
 * Shows the user's notifications in a swipe-to-refresh list and opens a post's details screen when
 * a notification that names a post is tapped. The view is inflated in onCreateView and kept in
 * mView, and the adapter is built in onViewCreated. The list is fetched on every onResume and on
 * every pull-to-refresh. A successful response replaces the adapter's contents, and callEveryTime
 * turns off the refresh spinner.
 */
package com.lanratia.android.user_interface.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.lanratia.android.R
import com.lanratia.android.models.NotificationModel
import com.lanratia.android.user_interface.BaseAppCompatActivity
import com.lanratia.android.user_interface.BaseFragment
import com.lanratia.android.utilities.UiHelper
import com.lanratia.android.web_services.CallApiHelper
import com.lanratia.android.web_services.WebServiceHelper
import com.lanratia.android.web_services.responses.BaseResponse

class NotificationFragment : BaseFragment() {

    /**
     * Stays null until onViewCreated assigns it, which is why the response handler reaches it only
     * through safe calls.
     */
    private var mAdapter: NotificationRecyclerViewAdapter? = null
    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mView: View

    override fun
            onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        mView = inflater.inflate(R.layout.fragment_news, container, false)
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The anonymous subclass adds navigation to the row click; a notification whose postlistId
        // is null or blank opens nothing.
        mAdapter = object : NotificationRecyclerViewAdapter(mActivity) {
            override fun onItemClickListiner(position: Int, item: NotificationModel) {
                super.onItemClickListiner(position, item)
                if (!item.postlistId.isNullOrBlank()) {
                    UiHelper.startPostDetailsActivity(mActivity, item.postlistId)
                }
            }
        }
        mView.findViewById<RecyclerView>(R.id.rvPost).adapter = mAdapter
        // Pull-to-refresh reruns the same request that onResume makes.
        mView.findViewById<SwipeRefreshLayout>(R.id.srlList).setOnRefreshListener {
            getNotificationList()
        }
    }

    override fun onResume() {
        super.onResume()
        // Fetching on every resume also reloads the list after returning from a post details
        // screen opened from it.
        getNotificationList()
    }

    private fun getNotificationList() {
        object :
            CallApiHelper<List<NotificationModel>>(mActivity, WebServiceHelper.getNotification(), false) {
            override fun successResponse(data: List<NotificationModel>?, response: BaseResponse<List<NotificationModel>>) {
                super.successResponse(data, response)
                // Clearing before adding makes each fetch replace the list rather than append to
                // it; if data is null, the list is left empty.
                mAdapter?.clear()
                data?.let { mAdapter?.add(it) }
            }


            override fun callEveryTime(activity: BaseAppCompatActivity?, isHideProgress: Boolean) {
                super.callEveryTime(activity, isHideProgress)
                // The swipe spinner is cleared in this hook rather than in successResponse, which
                // handles only the success path.
                mView.findViewById<SwipeRefreshLayout>(R.id.srlList).isRefreshing = false
            }
        }.execute()
    }
}
