/*
 * Renders one recommendation per RecyclerView row. It gives BaseRecyclerViewAdapter the row
 * layout, a holder factory and a binding step that passes each item to its holder. The holder
 * loads the image at App.IMAGE_PATH plus the item's imgSrc, then fills the name and description,
 * using "N/A" when either is missing.
 */
package com.lanratia.android.user_interface.recommanded

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.lanratia.android.App
import com.lanratia.android.R
import com.lanratia.android.models.RecommandedModel
import com.lanratia.android.user_interface.BaseAppCompatActivity
import com.lanratia.android.user_interface.BaseRecyclerViewAdapter
import com.lanratia.android.utilities.loadUrl
import com.lanratia.android.views.XTextView

import de.hdodenhof.circleimageview.CircleImageView

/**
 * Use this adapter to show News List item
 */
class NewsViewAdapter(val mActivity: BaseAppCompatActivity) :
    BaseRecyclerViewAdapter<RecommandedModel, NewsViewAdapter.MyViewHolder>(mActivity) {

    override fun getViewHolder(view: View, viewType: Int): MyViewHolder {
        return MyViewHolder(view)
    }

    override fun bindData(holder: MyViewHolder, position: Int, item: RecommandedModel) {
        holder.bindData(item)
    }

    override fun getLayout(): Int {
        return R.layout.item_recommendations
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Views are looked up by id on every bind rather than kept in the holder. Example: a name
         * of "  " is blank, so tvName shows "N/A", while a description of "Main St" is shown as it
         * is.
         */
        fun bindData(item: RecommandedModel) {
            // The URL is built by plain string concatenation, so imgSrc is expected to be a path
            // relative to App.IMAGE_PATH.
            itemView.findViewById<CircleImageView>(R.id.imgUser).loadUrl(App.IMAGE_PATH + item.imgSrc)

            val name = item.name
            if (name.isNullOrBlank()) {
                itemView.findViewById<XTextView>(R.id.tvName).text = "N/A"
            } else {
                itemView.findViewById<XTextView>(R.id.tvName).text = name
            }

            // The description goes into the tvAddress view, and gets the same null-or-blank
            // fallback as the name.
            val descr = item.descr
            if (descr.isNullOrBlank()) {
                itemView.findViewById<XTextView>(R.id.tvAddress).text = "N/A"
            } else {
                itemView.findViewById<XTextView>(R.id.tvAddress).text = descr
            }

        }
    }
}
