/*
 * Shows the users who liked one post. The post arrives as a parcelable intent extra, and its id
 * drives a like-list request through CallApiHelper. Each returned user is added to a
 * LikeRecyclerViewAdapter, whose rows open that user's profile when tapped. The adapter is
 * attached before the request starts because the success callback fills mAdapter directly.
 */
package com.lanratia.android.user_interface.post.like

import android.content.Intent
import android.os.Bundle
import com.lanratia.android.R
import com.lanratia.android.database.entity.PostResponseModel
import com.lanratia.android.models.LikeUserModelModel
import com.lanratia.android.user_interface.BaseAppCompatActivity
import com.lanratia.android.utilities.AppConstants
import com.lanratia.android.utilities.UiHelper
import com.lanratia.android.web_services.CallApiHelper
import com.lanratia.android.web_services.WebServiceHelper
import com.lanratia.android.web_services.responses.BaseResponse
import kotlinx.android.synthetic.main.activity_user_like_post.*

class LikeListActivity : BaseAppCompatActivity() {

    companion object {
        /**
         * Starts this screen for a result under AppConstants.COMMENT_REQUEST_CODE, so the caller's
         * onActivityResult receives it under that code.
         */
        fun startActivity(activity: BaseAppCompatActivity, item: PostResponseModel) {
            val i = Intent(activity, LikeListActivity::class.java)
            // The "data" key must match the key read in onCreate.
            i.putExtra("data", item)
            activity.startActivityForResult(i, AppConstants.COMMENT_REQUEST_CODE)
        }
    }

    private var mAdapter: LikeRecyclerViewAdapter? = null
    var mData: PostResponseModel? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_like_post)
        setUpToolbar()
        updateToolbar(getString(R.string.title_like))
        mAdapter = object : LikeRecyclerViewAdapter(mActivity) {
            override fun onItemClickListiner(position: Int, item: LikeUserModelModel) {
                super.onItemClickListiner(position, item)
                // Tapping a row whose uid is null opens nothing.
                item.uid?.let { UiHelper.startProfileView(mActivity, it) }
            }
        }
        rcv.adapter = mAdapter
        // If the extra is absent, mData stays null, getLikeUserList sends no request and the list
        // stays empty.
        mData = intent.getParcelableExtra("data")
        getLikeUserList()

    }

    private fun getLikeUserList() {
        if (mData != null) {
            mData?.id?.let { id ->
                object : CallApiHelper<List<LikeUserModelModel>>(mActivity, WebServiceHelper.getLikeList(id)) {
                    override fun successResponse(list: List<LikeUserModelModel>?, response: BaseResponse<List<LikeUserModelModel>>) {
                        super.successResponse(list, response)
                        // Clearing first makes a repeated load replace the rows instead of
                        // appending to them; a null list leaves the adapter empty.
                        mAdapter?.clear()
                        list?.forEach { mAdapter?.add(it) }

                    }
                }.execute()
            }
        }
    }
}
