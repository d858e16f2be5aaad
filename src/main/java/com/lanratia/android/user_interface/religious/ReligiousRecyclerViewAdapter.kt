/*
 * Binds religious posts into list rows whose look and click action depend on one media type string
 * fixed for the whole adapter, not on each item. The base adapter calls getLayout and
 * getViewHolder to build rows and bindData to fill them, and bindData hands the item to
 * MyViewHolder.bindData. Adding skips items already in mObjects, and update(model) finds the row
 * to replace by id, so repeated fetches of the same posts don't double rows.
 */
package com.lanratia.android.user_interface.religious

import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.lanratia.android.App
import com.lanratia.android.R
import com.lanratia.android.models.ReligiousModel
import com.lanratia.android.user_interface.BaseAppCompatActivity
import com.lanratia.android.user_interface.BaseRecyclerViewAdapter
import com.lanratia.android.utilities.UiHelper
import com.lanratia.android.utilities.loadVideoUrl

import kotlinx.android.synthetic.main.item_post_religious.view.*

class ReligiousRecyclerViewAdapter(
    var mActivity: BaseAppCompatActivity,
    var supportFragmentManager: FragmentManager,
    var type: String
) : BaseRecyclerViewAdapter<ReligiousModel, ReligiousRecyclerViewAdapter.MyViewHolder>(mActivity) {

    override fun getViewHolder(view: View, pos: Int): MyViewHolder {
        return MyViewHolder(view)
    }

    override fun getLayout(): Int {
        return R.layout.item_post_religious
    }

    override fun bindData(holder: MyViewHolder, pos: Int, item: ReligiousModel) {

        holder.bindData(item)

    }

    override fun add(items: List<ReligiousModel>) {
        items.forEach { add(it) }
    }

    // Uses indexOf, so duplicates are judged by ReligiousModel's equality; the list overload
    // routes each item through here, so a batch is filtered the same way.
    override fun add(item: ReligiousModel) {
        if (mObjects.indexOf(item) == -1) {
            super.add(item)
        }
    }

    override fun update(pos: Int, item: ReligiousModel) {
        super.update(pos, item)
    }

    // Replaces the first row with the same id; a model whose id isn't listed is dropped, not
    // added.
    fun update(model: ReligiousModel) {
        val pos = mObjects.indexOfFirst { item -> model.id == item.id }

        if (pos != -1) {
            update(pos, model)
        }
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(item: ReligiousModel) {
            // Full media path, used both for loading the thumbnail and as the click target.
            val postImage = App.IMAGE_PATH + item.imgSrc

            itemView.imgAudio.visibility = View.GONE
            val imgVisible: Boolean

            // flVideo is shown for VIDEO and AUDIO and hidden for IMAGE and any unknown type;
            // imgAudio appears only for AUDIO, where the post gets a plain white drawable instead
            // of a loaded image.
            when (type) {
                "IMAGE" -> {
                    itemView.imgAudio.visibility = View.GONE
                    itemView.imgPost.loadVideoUrl(postImage)
                    imgVisible = false
                }

                "VIDEO" -> {
                    itemView.imgAudio.visibility = View.GONE
                    itemView.imgPost.loadVideoUrl(postImage)
                    imgVisible = true
                }
                "AUDIO" -> {
                    itemView.imgAudio.visibility = View.VISIBLE
                    itemView.imgPost.setImageDrawable(
                        ContextCompat.getDrawable(
                            mActivity,
                            R.drawable.white_bg
                        )
                    )
                    imgVisible = true
                }

                else -> imgVisible = false

            }

            itemView.flVideo.visibility = if (imgVisible) View.VISIBLE else View.GONE

            // An unrecognised type leaves the click with no action.
            itemView.imgPost.setOnClickListener {
                when (type) {
                    "AUDIO" -> {
                        UiHelper.playAudioFile(supportFragmentManager, postImage)
                    }

                    "VIDEO" -> {
                        UiHelper.startPlayVideoActivity(mActivity, postImage)
                    }

                    "IMAGE" -> {
                        UiHelper.startShowImageActivity(mActivity, postImage)
                    }
                }
            }
        }
    }
}
