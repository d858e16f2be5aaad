/*
 * Shows a feed of posts in a RecyclerView and handles every action a reader can take on a post.
 * Each row shows the author, the post age, the text, an optional swipeable image strip with its
 * own nested adapter and page indicator, and the like and comment counts. Like, delete and report
 * actions send API calls through CallApiHelper, and only a successful response changes local
 * state. After a like succeeds, the same PostResponseModel object is changed in place and passed
 * back through update(post), so the row redraws from the base class list mObjects.
 */
package com.lanratia.android.user_interface.post.list

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.lanratia.android.App
import com.lanratia.android.R
import com.lanratia.android.database.entity.PostResponseModel
import com.lanratia.android.user_interface.BaseAppCompatActivity
import com.lanratia.android.user_interface.BaseBottomSheetDialog
import com.lanratia.android.user_interface.BaseRecyclerViewAdapter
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

import de.hdodenhof.circleimageview.CircleImageView

import java.util.Calendar

import org.apache.commons.lang3.StringEscapeUtils

/**
 * mActivity is used as the context for dialogs, menus, toasts and new screens.
 * supportFragmentManager is only passed on to each row's MultiImageAdapter.
 */
class PostRecyclerViewAdapter(var mActivity: BaseAppCompatActivity, var supportFragmentManager: FragmentManager) : BaseRecyclerViewAdapter<PostResponseModel, PostRecyclerViewAdapter.MyViewHolder>(mActivity) {

    /**
     * Each post goes through the single-item add below, so a duplicate inside the batch, or one
     * already in the list, is skipped one by one.
     */
    override fun add(objects: List<PostResponseModel>) {
        objects.forEach {
            add(it)
        }
    }

    override fun add(item: PostResponseModel) {
        // A post is added only if mObjects holds no equal item. Equality here is whatever
        // PostResponseModel.equals decides, not a comparison of ids.
        if (mObjects.indexOf(item) == -1) {
            super.add(item)
        }
    }

    override fun update(pos: Int, item: PostResponseModel) {
        super.update(pos, item)
    }

    /**
     * Finds the row by id instead of by position, so the caller needs no index. Only the first
     * match is replaced, and nothing happens if no row matches. Because Kotlin's == treats two
     * nulls as equal, a post with a null id matches the first stored post whose id is also null.
     */
    fun update(postResponseModel: PostResponseModel) {
        val pos = mObjects.indexOfFirst {
            postResponseModel.id == it.id
        }
        if (pos != -1) {
            update(pos, postResponseModel)
        }
    }

    override fun getViewHolder(view: View, position: Int) = MyViewHolder(view)

    override fun getLayout() = R.layout.item_post

    /**
     * Opens the comment list for the tapped post.
     */
    fun messageListener(adapterPosition: Int, item: PostResponseModel) {
        UiHelper.startCommentList(mActivity, item)
    }

    /**
     * Opens the list of users who liked the tapped post.
     */
    fun likeUserListener(adapterPosition: Int, item: PostResponseModel) {
        UiHelper.startLikeUserList(mActivity, item)
    }

    /**
     * Toggles the like. Any value other than "1" counts as not liked, so "0" and null both send a
     * like. For example, an unliked post with totalLike "4" becomes "1" and "5" after success, and
     * a liked post with "4" becomes "0" and "3".
     */
    fun likeListener(adapterPosition: Int, item: PostResponseModel) {
        val isLike = (item.isLikedByUser != "1")

        object : CallApiHelper<Any>(mActivity, item.id?.let { WebServiceHelper.addPostLike(it, isLike) }) {
            override fun successResponse(data: Any?, response: BaseResponse<Any>) {
                super.successResponse(data, response)
                if (isLike) {
                    item.isLikedByUser = "1"
                    item.totalLike = ("${(item.totalLike?.toInt() ?: 0) + 1}")
                } else {
                    item.isLikedByUser = "0"
                    // A missing count on unlike defaults to 1, so the result is "0" rather than
                    // "-1".
                    item.totalLike = ("${(item.totalLike?.toInt() ?: 1) - 1}")
                }
                // The item is changed in place and redrawn wherever it is listed now.
                update(item)
            }
        }.execute()
    }

    override fun bindData(holder: MyViewHolder, position: Int, item: PostResponseModel) {
        holder.bindData(item)
    }

    /**
     * One holder is reused for many posts, so bindData resets every view's visibility and listener
     * on each bind.
     */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            // The snap helper is attached once per holder, not on each bind. SnapHelper throws if
            // it is attached to a RecyclerView that already has a fling listener, so repeated
            // binds would fail. Swiping the image strip then stops on exactly one image.
            PagerSnapHelper().attachToRecyclerView(itemView.findViewById(R.id.rvPost))
        }

        fun bindData(item: PostResponseModel) {
            val userImage = "${App.IMAGE_PATH}${item.userImage}"
            val imageUrl = "${App.IMAGE_PATH}${item.getImagePos()}"

            // Both text views always get the text; the branch below only decides which one is
            // visible.
            itemView.findViewById<XTextView>(R.id.tvPostDescription).setHtml(item.descr)
            itemView.findViewById<XTextView>(R.id.tvPostDescriptionText).setHtml(item.descr)

            // With no image source, only the text-only view stays visible. The nested adapter is
            // cleared so images from the holder's earlier post cannot show through.
            if (item.imgSrc.isNullOrBlank()) {
                itemView.findViewById<RecyclerView>(R.id.rvPost).visibility = View.GONE
                itemView.findViewById<XTextView>(R.id.tvPostDescription).visibility = View.GONE
                itemView.findViewById<XTextView>(R.id.tvPostDescriptionText).visibility = View.VISIBLE
                itemView.findViewById<RecyclerView>(R.id.rvPost).adapter = null
            } else {
                itemView.findViewById<RecyclerView>(R.id.rvPost).visibility = View.VISIBLE
                itemView.findViewById<XTextView>(R.id.tvPostDescription).visibility = View.VISIBLE
                itemView.findViewById<XTextView>(R.id.tvPostDescriptionText).visibility = View.GONE
                // A fresh image adapter is built on each bind. A null upload type is passed on as
                // an empty string.
                val multiImageAdapter = MultiImageAdapter(mActivity, supportFragmentManager)
                itemView.findViewById<RecyclerView>(R.id.rvPost).adapter = multiImageAdapter
                multiImageAdapter.setUploadType(item.uploadType ?: "")
                multiImageAdapter.add(item.imageList)
                // The page indicator is only needed when there is more than one image to swipe
                // through; one from the holder's earlier post is dropped first.
                while (itemView.findViewById<RecyclerView>(R.id.rvPost).itemDecorationCount > 0) {
                    itemView.findViewById<RecyclerView>(R.id.rvPost).removeItemDecorationAt(0)
                }
                // The count is read after add, so for example three images get the indicator and a
                // single image gets none.
                if (multiImageAdapter.getItemCount() > 1) {
                    val linePagerIndicatorDecoration = LinePagerIndicatorDecoration()
                    linePagerIndicatorDecoration.setColorActive(ContextCompat.getColor(mActivity, R.color.dark_blue))
                    linePagerIndicatorDecoration.setColorInactive(ContextCompat.getColor(mActivity, R.color.blue))
                    itemView.findViewById<RecyclerView>(R.id.rvPost).addItemDecoration(linePagerIndicatorDecoration)
                }
            }

            //  Report Menu
            itemView.findViewById<ImageView>(R.id.imgMenuReport).setOnClickListener {
                reportUser(it, item)
            }

            itemView.findViewById<ImageView>(R.id.imgDelete).setOnClickListener {
                deletePostNow(item, false)
            }

            // The owner check ignores case. The owner gets the delete icon, and anyone else gets
            // the report menu. If uid and the stored user id are both null, they also count as a
            // match.
            if (item.uid.equals(Helper.getuserId(), ignoreCase = true)) {
                itemView.findViewById<ImageView>(R.id.imgMenuReport).visibility = View.GONE
                itemView.findViewById<ImageView>(R.id.imgDelete).visibility = View.VISIBLE
            } else {
                itemView.findViewById<ImageView>(R.id.imgDelete).visibility = View.GONE
                itemView.findViewById<ImageView>(R.id.imgMenuReport).visibility = View.VISIBLE
            }

            //  User
            itemView.findViewById<LinearLayout>(R.id.llUser).setOnClickListener {
                // The post is looked up by the holder's current position at click time, so the tap
                // follows the post now shown in this row.
                getItem(adapterPosition).userId?.let {
                    UiHelper.startProfileView(mActivity, it)
                }
            }
            itemView.findViewById<CircleImageView>(R.id.imgUser).loadUrl(userImage)
            itemView.findViewById<XTextView>(R.id.tvUserName).text = item.userDisplayName

            // createdTimestamp is in seconds, so 1700000000 becomes 1700000000000 ms. If it is
            // null, the calendar keeps the current time.
            val calendar = Calendar.getInstance()
            item.createdTimestamp?.toLong()?.let {
                calendar.timeInMillis = (it * 1000)
            }
            itemView.findViewById<XTextView>(R.id.tvTimeSpent).text = calendar.timeInMillis.getSpentTime()

            //  Total Like
            if (item.totalLike != null) {
                // The count string is shown as it arrives, with no number parsing. The line is
                // hidden when the count is null.
                val likeDetail = "${item.totalLike}"
                itemView.findViewById<XTextView>(R.id.tvLikeDetails).text = mActivity.getString(R.string.title_total_likes, likeDetail)
                itemView.findViewById<XTextView>(R.id.tvLikeDetails).visibility = View.VISIBLE
            } else {
                itemView.findViewById<XTextView>(R.id.tvLikeDetails).visibility = View.GONE
            }

            //  Total Comment
            if (item.totalComment != null) {
                val commentDetail = "${item.totalComment}"
                itemView.findViewById<XTextView>(R.id.tvComment).text = mActivity.getString(R.string.title_total_comments, commentDetail)
                itemView.findViewById<XTextView>(R.id.tvComment).visibility = View.VISIBLE
            } else {
                itemView.findViewById<XTextView>(R.id.tvComment).visibility = View.GONE
            }

            //  Like
            itemView.findViewById<LinearLayout>(R.id.llLike).setOnClickListener {
                // The post is read at click time, not taken from the bind-time item, so the like
                // acts on whatever post now sits at this position.
                likeListener(adapterPosition, getItem(adapterPosition))
            }

            itemView.findViewById<XTextView>(R.id.tvLikeDetails).setOnClickListener {
                likeUserListener(adapterPosition, getItem(adapterPosition))
            }

            itemView.findViewById<ImageView>(R.id.imgLike).isSelected = item.isUserLiked()

            itemView.findViewById<LinearLayout>(R.id.llComment).setOnClickListener {
                messageListener(adapterPosition, getItem(adapterPosition))
            }

            //  Share
            itemView.findViewById<LinearLayout>(R.id.llShare).setOnClickListener {
                val shareText = StringBuilder()
                val imageList = item.imageList

                // Escape sequences stored in the description are turned into real characters, so a
                // literal backslash-n becomes a line break in the shared text.
                val descText = StringEscapeUtils.unescapeJava(item.descr)

                if (descText.length > 0) {
                    shareText.append(descText)
                }
                // The shared text is the description followed by each image URL, with a blank line
                // between entries.
                for (imagePath in imageList) {
                    // The check on length keeps an empty description from adding a leading blank
                    // line. For example, "Hi" with two images gives "Hi", a blank line, the first
                    // URL, a blank line, then the second URL.
                    if (shareText.isNotEmpty()) {
                        shareText.append("\n\n")
                    }
                    shareText.append("${App.IMAGE_PATH}$imagePath")
                }

                val share = Intent(Intent.ACTION_SEND)
                share.type = "text/plain"
                share.putExtra(Intent.EXTRA_TEXT, shareText.toString())
                // The chooser lets the user pick the target app on each share.
                mActivity.startActivity(Intent.createChooser(share, mActivity.resources.getString(R.string.share_using)))
            }
        }

        /**
         * The menu set depends on ownership again. The listener returns true for the three known
         * actions and false for any other item, leaving that item unhandled.
         */
        private fun reportUser(view: View, itemData: PostResponseModel) {
            val popup = PopupMenu(mActivity, view)
            if (itemData.uid.equals(Helper.getuserId(), ignoreCase = true)) {
                popup.inflate(R.menu.menu_delete)
            } else {
                popup.inflate(R.menu.menu_post)
            }
            popup.setOnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {
                    R.id.action_delete_post -> {
                        deletePostNow(itemData, false)
                    }
                    R.id.action_report_post -> {
                        openReportOption(itemData, false)
                    }
                    R.id.action_report_user -> {
                        openReportOption(itemData, true)
                    }
                    else -> return@setOnMenuItemClickListener false
                }
                return@setOnMenuItemClickListener true
            }
            popup.show()
        }

        /**
         * Nothing is sent until the user confirms the dialog. A null id is sent as an empty
         * string.
         */
        private fun deletePostNow(itemData: PostResponseModel, isRefresh: Boolean) {
            UiHelper.showConfirmationDialog(mActivity, "Are you sure, You want to delete post?", DialogInterface.OnClickListener { _, _ ->
                (itemData.id ?: "").let {
                    object : CallApiHelper<Any>(mActivity, WebServiceHelper.deletePost(it)) {
                        override fun successResponse(data: Any?, response: BaseResponse<Any>) {
                            super.successResponse(data, response)
                            // The row leaves the list only after the server confirms the delete,
                            // so a failed call leaves the feed unchanged.
                            remove(itemData)
                        }
                    }.execute()
                }
            })
        }

        /**
         * The bottom sheet reports either the author or the post. Its title and API call follow
         * isUserPost, and the reason is whatever is typed into edtEmailId.
         */
        private fun openReportOption(item: PostResponseModel, isUserPost: Boolean) {
            val dialogView: View
            val dialog = BaseBottomSheetDialog(mActivity)
            dialogView = mActivity.layoutInflater.inflate(R.layout.dialog_do_report, null)
            dialog.setContentView(dialogView)
            dialog.show()
            dialog.setOnDismissListener {
                // Hides the soft keyboard opened for the reason field whenever the sheet closes,
                // by any path.
                Helper.hideEditTextKeyboard(mActivity, dialogView.findViewById(R.id.edtEmailId))
            }

            dialogView.findViewById<XTextView>(R.id.title).text = mActivity.getString(if (isUserPost) R.string.title_report_user else R.string.title_report_post)

            dialogView.findViewById<XButton>(R.id.btnReport).setOnClickListener {
                val reason = dialogView.findViewById<XEditText>(R.id.edtEmailId).text.toString()

                // Reporting a user sends userId, which is a different field from the uid used for
                // the ownership checks. A null value is sent as an empty string.
                val call = if (isUserPost) WebServiceHelper.reportUser(item.userId ?: "", reason) else {
                    WebServiceHelper.reportPost(item.id ?: "", reason)
                }

                object : CallApiHelper<Any>(mActivity, call) {
                    override fun successResponse(data: Any?, response: BaseResponse<Any>) {
                        super.successResponse(data, response)
                        dialog.dismiss()
                        // The toast text comes from the base adapter's mContext, not from
                        // mActivity.
                        UiHelper.toast(this@PostRecyclerViewAdapter.mContext.getString(R.string.report_post_success))
                    }

                    override fun failureResponse(error: BaseResponse<*>, isShowError: Boolean) {
                        super.failureResponse(error, isShowError)
                        // The sheet also closes on failure. The error display is left to the
                        // superclass, based on isShowError.
                        dialog.dismiss()
                    }
                }.execute()
            }
        }
    }
}
