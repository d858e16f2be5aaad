/*
 * Shows a single post, fetched by the id passed in the launching intent, and lets the user like,
 * comment on, share, report or delete it. Each onStart calls getPostDetails, which stores the
 * first result in mPostData and then calls setUpUI. setUpUI binds the views and attaches click
 * handlers that read mPostData when clicked, not when bound. The like, delete and report actions
 * go through CallApiHelper. A successful like updates the stored post and runs setUpUI again. A
 * successful delete or report closes the screen, and so does an empty fetch result.
 */
package com.lanratia.android.user_interface.post

import android.app.ActivityManager
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat

import com.lanratia.android.App
import com.lanratia.android.R
import com.lanratia.android.database.entity.PostResponseModel
import com.lanratia.android.user_interface.BaseAppCompatActivity
import com.lanratia.android.user_interface.BaseBottomSheetDialog
import com.lanratia.android.user_interface.post.list.LinePagerIndicatorDecoration
import com.lanratia.android.user_interface.post.list.MultiImageAdapter
import com.lanratia.android.utilities.Helper
import com.lanratia.android.utilities.UiHelper
import com.lanratia.android.utilities.getSpentTime
import com.lanratia.android.utilities.loadUrl
import com.lanratia.android.utilities.setHtml
import com.lanratia.android.views.XButton
import com.lanratia.android.views.XEditText
import com.lanratia.android.views.XTextView
import com.lanratia.android.web_services.CallApiHelper
import com.lanratia.android.web_services.WebServiceHelper
import com.lanratia.android.web_services.responses.BaseResponse

import java.util.Calendar

import kotlinx.android.synthetic.main.activity_post_details.*

import org.apache.commons.lang3.StringEscapeUtils

class PostDetailsActivity : BaseAppCompatActivity() {

    /**
     * Read once in onCreate from the "key_args_post_id" extra. It stays null if the extra is
     * missing and is passed as-is to getPostByID.
     */
    private var postId: String? = null
    /**
     * The post being shown. It is null until the first fetch succeeds and is replaced after each
     * fetch and each successful like or unlike.
     */
    private var mPostData: PostResponseModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_post_details)
        setUpToolbar()
        updateToolbar(toolbarTitle = getString(R.string.title_post))
        postId = intent.getStringExtra("key_args_post_id")
    }

    override fun onStart() {
        super.onStart()
        // Fetching here rather than in onCreate reloads the post and rebinds every view each time
        // the screen becomes visible again, for example after returning from the comment list.
        getPostDetails()
    }

    fun getPostDetails() {
        object : CallApiHelper<List<PostResponseModel>>(
            mActivity, WebServiceHelper.getPostByID(postId)
        ) {
            override fun successResponse(data: List<PostResponseModel>?, response: BaseResponse<List<PostResponseModel>>) {
                super.successResponse(data, response)
                // Only the first element of the list is used. A null or empty list closes the
                // activity instead of showing an empty screen.
                if (data.isNullOrEmpty()) {
                    finish()
                } else {
                    mPostData = data[0]
                    setUpUI()
                }
            }
        }.execute()
    }

    private fun setUpUI() {
        // Kotlin string templates render a null value as the text "null", so a missing userImage
        // still produces a URL, just one ending in "null".
        val imageURL = "${App.IMAGE_PATH}${mPostData?.userImage}"
        val postImage = "${App.IMAGE_PATH}${mPostData?.getImagePos()}"

        /** set post discription */
        val tvPostDescription: XTextView = findViewById(R.id.tvPostDescription)
        // The description goes into both text views. The image check below decides which one is
        // visible.
        tvPostDescription.setHtml(mPostData?.descr)
        val tvPostDescriptionText: XTextView = findViewById(R.id.tvPostDescriptionText)
        tvPostDescriptionText.setHtml(mPostData?.descr)

        // isNullOrBlank also treats a whitespace-only source as having no images. Clearing the
        // adapter drops images left over from an earlier render, since setUpUI can run more than
        // once.
        if (mPostData?.imgSrc.isNullOrBlank()) {
            rvPost.visibility = View.GONE
            tvPostDescription.visibility = View.GONE
            tvPostDescriptionText.visibility = View.VISIBLE
            rvPost.adapter = null
        } else {
            rvPost.visibility = View.VISIBLE
            tvPostDescription.visibility = View.VISIBLE
            tvPostDescriptionText.visibility = View.GONE
            // A new adapter is built on every render, so the image list is never appended twice to
            // the same adapter.
            val adapter = MultiImageAdapter(mActivity, supportFragmentManager)
            rvPost.adapter = adapter
            // A null upload type is passed as an empty string.
            adapter.setUploadType(mPostData?.uploadType ?: "")
            mPostData?.imageList?.let { adapter.add(it) }

            // The page indicator is added only when there is more than one item to swipe through;
            // one from an earlier render is dropped first.
            while (rvPost.itemDecorationCount > 0) rvPost.removeItemDecorationAt(0)
            if (adapter.itemCount > 1) {
                val itemDecoration = LinePagerIndicatorDecoration()
                itemDecoration.colorActive = ContextCompat.getColor(mActivity, R.color.dark_blue)
                itemDecoration.colorInactive = ContextCompat.getColor(mActivity, R.color.blue)
                rvPost.addItemDecoration(itemDecoration)
            }
        }

        imgMenuReport.setOnClickListener {
            // Inside this lambda, `it` is the clicked view, and reportUser uses it as the popup
            // anchor.
            mPostData?.let { data -> reportUser(it, data) }
        }

        imgDelete.setOnClickListener {
            mPostData?.let { data -> deletePostNow(data, false) }
        }

        // The ownership check ignores case. With Kotlin's nullable equals, a null uid matches only
        // a null user id. Owners see the delete icon and everyone else sees the report icon.
        if (mPostData?.uid.equals(Helper.getuserId(), true)) {
            imgMenuReport.visibility = View.GONE
            imgDelete.visibility = View.VISIBLE
        } else {
            imgDelete.visibility = View.GONE
            imgMenuReport.visibility = View.VISIBLE
        }
        // The profile is opened with userId, a separate field from the uid used in the ownership
        // check. Nothing happens when userId is null.
        llUser.setOnClickListener {
            mPostData?.userId?.let { value -> UiHelper.startProfileView(mActivity, value) }
        }
        imgUser.loadUrl(imageURL)
        tvUserName.text = mPostData?.userDisplayName

        val calendar = Calendar.getInstance()
        // The timestamp is in seconds and is turned into milliseconds, so 1700000000 becomes
        // 1700000000000. If the timestamp is null, the calendar keeps the current time.
        mPostData?.createdTimestamp?.toLong()?.let {
            calendar.timeInMillis = (it * 1000)
        }
        tvTimeSpent.text = calendar.timeInMillis.getSpentTime()

        // Only a null count hides the label. A count of "0" is still shown.
        if (mPostData?.totalLike == null) {
            tvLikeDetails.visibility = View.GONE
        } else {
            val totalLike = "${mPostData?.totalLike}"
            tvLikeDetails.text = mActivity.getString(R.string.title_total_likes, totalLike)
            tvLikeDetails.visibility = View.VISIBLE
        }

        if (mPostData?.totalComment == null) {
            tvComment.visibility = View.GONE
        } else {
            val totalComment = "${mPostData?.totalComment}"
            tvComment.text = mActivity.getString(R.string.title_total_comments, totalComment)
            tvComment.visibility = View.VISIBLE
        }

        imgLike.setOnClickListener {
            mPostData?.let { data -> likeListener(data) }
        }
        tvLikeDetails.setOnClickListener {
            mPostData?.let { data -> likeUserListener(data) }
        }
        // The selected state drives the like icon. It is false when there is no post data.
        imgLike.isSelected = mPostData?.isUserLiked() ?: false

        llComment.setOnClickListener {
            mPostData?.let { data -> messageListener(data) }
        }
        // The share text is the description followed by each image URL, with a blank line between
        // parts. For example, "Hi" with images a.jpg and b.jpg gives "Hi", then IMAGE_PATH+a.jpg,
        // then IMAGE_PATH+b.jpg. With no description, the text starts at the first URL and has no
        // leading blank lines.
        llShare.setOnClickListener {
            val imageList = mPostData?.imageList
            val message = StringBuilder()
            // unescapeJava turns escape sequences stored in the text, such as a backslash followed
            // by n, into real characters. A null description stays null and is skipped.
            val description: String? = StringEscapeUtils.unescapeJava(mPostData?.descr)
            if (!description.isNullOrEmpty()) {
                message.append(description)
            }
            imageList?.let { list ->
                list.forEach {
                    if (message.isNotEmpty()) {
                        message.append("\n\n")
                    }
                    message.append("${App.IMAGE_PATH}$it")
                }
            }
            val shareText = message.toString()
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.type = "text/plain"
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareText)
            mActivity.startActivity(
                Intent.createChooser(
                    sendIntent, mActivity.resources.getString(R.string.share_using)
                )
            )
        }
    }

    /**
     * The menu depends on ownership: menu_delete for the post's owner, menu_post for anyone else.
     * Handled items return true, and any other id falls through to false so the click is not
     * consumed.
     */
    private fun reportUser(view: View, itemData: PostResponseModel) {
        val popup = PopupMenu(mActivity, view)
        popup.inflate(
            if (itemData.uid.equals(Helper.getuserId(), true)) {
                R.menu.menu_delete
            } else {
                R.menu.menu_post
            }
        )

        popup.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.action_report_post -> {
                    openReportOption(itemData, false)
                    return@setOnMenuItemClickListener true
                }

                R.id.action_report_user -> {
                    openReportOption(itemData, true)
                    return@setOnMenuItemClickListener true
                }

                R.id.action_delete_post -> {
                    deletePostNow(itemData, false)
                    return@setOnMenuItemClickListener true
                }
            }
            false
        }

        popup.show()
    }

    /**
     * The delete request runs only from the confirmation dialog's callback. A null post id is sent
     * as an empty string. On success the screen closes, since the post no longer exists.
     */
    private fun deletePostNow(itemData: PostResponseModel, isUserPost: Boolean) {
        UiHelper.showConfirmationDialog(
            mActivity,
            "Are you sure, You want to delete post?"
        ) { _, _ ->
            object : CallApiHelper<Any>(mActivity, WebServiceHelper.deletePost(itemData.id ?: "")
            ) {
                override fun successResponse(data: Any?, response: BaseResponse<Any>) {
                    super.successResponse(data, response)
                    finish()
                }
            }.execute()
        }
    }

    /**
     * isUserPost picks both the sheet title and the endpoint. A user report sends userId, while a
     * post report sends the post id, each with the typed text.
     */
    private fun openReportOption(item: PostResponseModel, isUserPost: Boolean) {
        val dialog = BaseBottomSheetDialog(mActivity)
        val sheetView = mActivity.layoutInflater.inflate(R.layout.dialog_do_report, null)
        dialog.setContentView(sheetView)
        dialog.show()

        // The keyboard is hidden on every dismissal, including the ones made by the request
        // callbacks below.
        dialog.setOnDismissListener {
            Helper.hideEditTextKeyboard(mActivity, sheetView.findViewById(R.id.edtEmailId))
        }

        sheetView.findViewById<XTextView>(R.id.title).text = mActivity.getString(
            if (isUserPost) {
                R.string.title_report_user
            } else {
                R.string.title_report_post
            }
        )

        sheetView.findViewById<XButton>(R.id.btnReport).setOnClickListener {
            // The field with id edtEmailId holds the report text, which is sent as typed, even
            // when empty.
            val description = sheetView.findViewById<XEditText>(R.id.edtEmailId).text.toString()
            val call = if (isUserPost) {
                WebServiceHelper.reportUser(item.userId ?: "", description)
            } else WebServiceHelper.reportPost(item.id ?: "", description)

            object : CallApiHelper<Any>(
                mActivity, call
            ) {
                override fun successResponse(data: Any?, response: BaseResponse<Any>) {
                    super.successResponse(data, response)
                    dialog.dismiss()
                    finish()
                }

                // On failure only the sheet closes, and the user stays on the post.
                override fun failureResponse(error: BaseResponse<*>, isShowError: Boolean) {
                    super.failureResponse(error, isShowError)
                    dialog.dismiss()
                }
            }.execute()
        }
    }


    /** Goes to home instead of closing the app when this is the only activity in the task. */
    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        val am = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        val taskInfo = am.getRunningTasks(10)
        // The first entry is taken as this app's current task. The home screen is opened only when
        // that task holds just this activity.
        val topActivity = taskInfo[0].topActivity

        if (taskInfo[0].numActivities == 1 && topActivity?.className == this.javaClass.name) {
            UiHelper.startHomeActivity(mActivity, true)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Passes the whole post model to the comment list screen.
     */
    fun messageListener(item: PostResponseModel) {
        UiHelper.startCommentList(mActivity, item)
    }

    fun likeUserListener(item: PostResponseModel) {
        UiHelper.startLikeUserList(mActivity, item)
    }

    fun likeListener(item: PostResponseModel) {
        // isLike is true when the post is not yet liked ("1" means liked), so the request is a
        // like. Otherwise it is an unlike.
        val isLike = item.isLikedByUser != "1"

        // params is null when the post has no id.
        val params = item.id?.let { WebServiceHelper.addPostLike(it, isLike) }
        object : CallApiHelper<Any>(mActivity, params) {
            override fun successResponse(data: Any?, response: BaseResponse<Any>) {
                super.successResponse(data, response)
                if (isLike) {
                    item.isLikedByUser = "1"
                    // If totalLike is "4", a like makes it "5". On unlike, a null count defaults
                    // to 1, so the result is "0" rather than "-1".
                    val likes: Int = item.totalLike?.toInt() ?: 0
                    item.totalLike = "${likes + 1}"
                } else {
                    item.isLikedByUser = "0"
                    val likes: Int = item.totalLike?.toInt() ?: 1
                    item.totalLike = "${likes - 1}"
                }

                // Storing the item and running setUpUI again refreshes the like icon's selection
                // and the like count label without a new fetch.
                mPostData = item
                setUpUI()
            }
        }.execute()
    }

}
