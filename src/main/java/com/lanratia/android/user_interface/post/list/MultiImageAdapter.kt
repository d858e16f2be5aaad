/*
 * Binds each media path of a post to a page of item_multi_image and opens the matching viewer when
 * a page is tapped. The single upload type set on the adapter decides both what a page shows and
 * what a tap starts, so every page of one post is handled the same way.
 */
package com.lanratia.android.user_interface.post.list

import android.view.View
import android.widget.ImageView

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.lanratia.android.App
import com.lanratia.android.R
import com.lanratia.android.user_interface.BaseAppCompatActivity
import com.lanratia.android.user_interface.BaseRecyclerViewAdapter
import com.lanratia.android.utilities.AppConstants
import com.lanratia.android.utilities.UiHelper
import com.lanratia.android.utilities.loadUrl
import com.lanratia.android.utilities.loadVideoUrl

/**
 * A post's media strip: one page per path, shown and opened by the post's upload type (video,
 * audio, otherwise image). Paths are relative to App.IMAGE_PATH.
 */
class MultiImageAdapter(
    private val mActivity: BaseAppCompatActivity,
    private val supportFragmentManager: FragmentManager
) : BaseRecyclerViewAdapter<String, MultiImageAdapter.MyViewHolder>(mActivity) {

    /**
     * Empty until setUploadType is called, which takes the image branch in both bindData and the
     * click handler. Setting it does not notify the adapter, so pages already bound keep their old
     * look until they are rebound.
     */
    private var mUploadType = ""

    fun setUploadType(uploadType: String) {
        mUploadType = uploadType
    }

    override fun getViewHolder(view: View, pos: Int) = MyViewHolder(view)

    override fun getLayout() = R.layout.item_multi_image

    override fun bindData(holder: MyViewHolder, position: Int, item: String) {
        val imgPost = holder.itemView.findViewById<ImageView>(R.id.imgPost)
        when (mUploadType) {
            AppConstants.CONTENT_TYPE_VIDEO -> imgPost.loadVideoUrl(App.IMAGE_PATH + item)
            // Audio has no picture, so its page shows only the white background drawable.
            AppConstants.CONTENT_TYPE_AUDIO -> imgPost.setImageResource(R.drawable.white_bg)
            else -> imgPost.loadUrl(App.IMAGE_PATH + item)
        }
    }

    override fun onItemClickListiner(position: Int, item: String) {
        val url = App.IMAGE_PATH + item
        when (mUploadType) {
            AppConstants.CONTENT_TYPE_VIDEO -> UiHelper.startPlayVideoActivity(mActivity, url)
            AppConstants.CONTENT_TYPE_AUDIO -> UiHelper.playAudioFile(supportFragmentManager, url)
            else -> UiHelper.startShowImageActivity(mActivity, url)
        }
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
