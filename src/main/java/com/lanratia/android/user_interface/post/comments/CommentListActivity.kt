/*
 * Shows the comments on the post passed in the start intent, lets the user add a comment, and
 * returns the post as the activity result. onCreate reads the post from the "data" extra before
 * loading the list, because both API calls need its id. The list call fills the adapter. A
 * successful add appends the new comment and sets the post's totalComment from the adapter's item
 * count. Pressing back stores the post as the result before the activity finishes.
 */
package com.lanratia.android.user_interface.post.comments

import android.content.Intent
import android.os.Bundle
import com.lanratia.android.App
import com.lanratia.android.R
import com.lanratia.android.database.entity.PostResponseModel
import com.lanratia.android.models.CommentListModel
import com.lanratia.android.user_interface.BaseAppCompatActivity
import com.lanratia.android.utilities.AppConstants
import com.lanratia.android.utilities.Helper
import com.lanratia.android.utilities.UiHelper
import com.lanratia.android.utilities.loadUrl
import com.lanratia.android.web_services.CallApiHelper
import com.lanratia.android.web_services.WebServiceHelper
import com.lanratia.android.web_services.responses.BaseResponse
import kotlinx.android.synthetic.main.activity_chat_message_list.*

class CommentListActivity : BaseAppCompatActivity() {

    companion object {
        fun startActivity(
            activity: BaseAppCompatActivity,
            item: PostResponseModel
        ) {
            // The result comes back under COMMENT_REQUEST_CODE, with the possibly updated post
            // under "data" (see setMyResult).
            activity.startActivityForResult(
                Intent(activity, CommentListActivity::class.java).apply {
                    putExtra("data", item)
                }, AppConstants.COMMENT_REQUEST_CODE
            )
        }
    }

    // Created in onCreate; it stays null until then.
    private var mAdapter: CommentRecyclerViewAdapter? = null
    var mData: PostResponseModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_message_list)

        setUpToolbar()
        updateToolbar(getString(R.string.title_comment))

        mAdapter = CommentRecyclerViewAdapter(mActivity)
        rcv.adapter = mAdapter


        // Must be read before getCommentList runs, because that call makes no request when the
        // post or its id is null.
        mData = intent.getParcelableExtra("data")
        getCommentList()

        imgUser.loadUrl(App.IMAGE_PATH + Helper.getUser()?.imgSrc)
        edtComment.text
        imgAddPost.setOnClickListener {
            addCommentList()
        }
    }

    private fun getCommentList() {
        // If mData or its id is null, no request is made.
        mData?.id?.let {
            object :
                CallApiHelper<List<CommentListModel>>(mActivity, WebServiceHelper.getCommentList(it)) {
                override fun successResponse(
                    model: List<CommentListModel>?,
                    response: BaseResponse<List<CommentListModel>>
                ) {
                    super.successResponse(model, response)


                    // Clearing first makes a repeated load replace the rows rather than add
                    // duplicates.
                    mAdapter?.clear()

                    model?.forEach {
                        mAdapter?.add(it)
                    }
                }
            }.execute()
        }
    }

    private fun addCommentList() {
        // Trimming means a comment of only spaces counts as empty and is rejected below.
        val comment = edtComment.text.toString().trim()

        // The keyboard is hidden before validation, so it closes even when the comment is
        // rejected.
        UiHelper.hideKeyboard(mActivity)
        Helper.hideKeyboard(mActivity)
        Helper.hideEditTextKeyboard(mActivity, edtComment)

        if (comment.isNotEmpty()) {

            mData?.id?.let {
                object :
                    CallApiHelper<CommentListModel>(mActivity, WebServiceHelper.addCommentList(it, comment)) {
                    override fun successResponse(
                        model: CommentListModel?,
                        response: BaseResponse<CommentListModel>
                    ) {
                        super.successResponse(model, response)

                        // The input is cleared only on success, so the typed text remains if the
                        // request is not successful.
                        edtComment.setText("")

                        model?.apply {
                            // The returned comment gets the current user's first and last names,
                            // or blanks if they are missing, before it is added to the list.
                            fname = Helper.getUser()?.fname ?: ""
                            lname = Helper.getUser()?.lname ?: ""
                            mAdapter?.add(model)

                            // The count comes from the adapter's itemCount; for example, 4 loaded
                            // comments plus this one gives "5". It is stored as a string on the
                            // post that setMyResult returns.
                            val size = mAdapter?.itemCount?:0
                            mData?.totalComment =size.toString()
                        }

                    }

                    override fun callEveryTime(
                        activity: BaseAppCompatActivity?,
                        isHideProgress: Boolean
                    ) {
                        super.callEveryTime(activity, isHideProgress)
                        // Hides the keyboard again, after the steps in the base callEveryTime.
                        UiHelper.hideKeyboard(mActivity)
                        Helper.hideKeyboard(mActivity)
                        Helper.hideEditTextKeyboard(mActivity, edtComment)
                    }
                }
                    .execute()
            }


        } else {
            toast("Invalid Comment")
        }

    }

    // Returns mData under "data", including any totalComment change made on this screen.
    fun setMyResult() {
        val intent = Intent().apply {
            putExtra("data", mData)
        }
        setResult(RESULT_OK, intent)
    }

    // setMyResult must run before super, which finishes the activity; a result set after that
    // would not reach the caller.
    override fun onBackPressed() {
        setMyResult()
        super.onBackPressed()
    }
}
