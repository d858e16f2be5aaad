/*
 * Shows KidsModel items as rows with a round image and a title, and tapping the image opens a web
 * address in whatever app handles ACTION_VIEW. All inserts go through the positional add, which
 * drops any item already held, so overlapping pages add no repeats. update(item) finds a row by id
 * and replaces it through the base update.
 */
package com.lanratia.android.user_interface.kids

import android.content.Intent
import android.net.Uri
import android.view.View

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.lanratia.android.App
import com.lanratia.android.R
import com.lanratia.android.models.KidsModel
import com.lanratia.android.user_interface.BaseAppCompatActivity
import com.lanratia.android.user_interface.BaseRecyclerViewAdapter
import com.lanratia.android.utilities.loadUrl
import com.lanratia.android.views.XTextView

import de.hdodenhof.circleimageview.CircleImageView

class KidsRecyclerViewAdapter(
    var mActivity: BaseAppCompatActivity,
    var supportFragmentManager: FragmentManager
) : BaseRecyclerViewAdapter<KidsModel, KidsRecyclerViewAdapter.MyViewHolder>(mActivity) {

    /**
     * Adds one at a time so each item is checked against the rows already held rather than added
     * as a block.
     */
    override fun add(objects: List<KidsModel>) {
        for (item in objects)
            add(item)
    }

    /**
     * Skips any item already in the list (compared by equals), so a page that overlaps rows
     * already shown adds no repeats. Appends (add(item)) and a refresh's rows put on top both come
     * through here.
     */
    override fun add(item: KidsModel, pos: Int) {
        if (mObjects.indexOf(item) == -1)
            super.add(item, pos)
    }

    override fun getViewHolder(v: View, viewType: Int): MyViewHolder {
        return MyViewHolder(v)
    }

    override fun bindData(holder: MyViewHolder, position: Int, item: KidsModel) {
        holder.bindData(item)
    }

    override fun update(pos: Int, item: KidsModel) {
        super.update(pos, item)
    }

    fun update(item: KidsModel) {

        // Matches by id, not equals, so an edited copy whose other fields differ still finds its
        // row; with no match the list is left unchanged.
        val pos = mObjects.indexOfFirst { item.id == it.id }

        if (pos != -1)
            update(pos, item)
    }

    override fun getLayout(): Int {
        return R.layout.item_post_kids
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(item: KidsModel) {
            // Built once and used both to load the image and as the click target when the item has
            // no url.
            val imageUrl = App.IMAGE_PATH + item.imgSrc
            itemView.findViewById<CircleImageView>(R.id.imgPost).loadUrl(imageUrl)
            itemView.findViewById<XTextView>(R.id.tvTitle).text = item.title
            itemView.findViewById<CircleImageView>(R.id.imgPost).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {

                    // Chooses the item's url if it has text, else the full image address, else a
                    // fixed fallback page.
                    var url = if (item.url.isNullOrBlank().not()) {
                        item.url!!
                    } else if (item.imgSrc.isNullOrBlank().not()) {
                        imageUrl
                    } else {
                        "http://www.google.com"
                    }


                    if (!(url.startsWith("https://") || url.startsWith("http://"))) {
                        url = "http://$url"
                    }

                    val openURL = Intent(Intent.ACTION_VIEW)
                    openURL.data = Uri.parse(url)
                    mActivity.startActivity(openURL)

                }
            })
        }
    }
}
