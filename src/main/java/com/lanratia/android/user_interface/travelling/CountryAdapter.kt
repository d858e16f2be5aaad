/*
 * Binds country rows for a RecyclerView. The overrides give BaseRecyclerViewAdapter the row
 * layout, the holder factory and the per-row binding, and each row only loads the country's image.
 */
package com.lanratia.android.user_interface.travelling

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lanratia.android.App
import com.lanratia.android.R
import com.lanratia.android.models.CountryModel
import com.lanratia.android.user_interface.BaseRecyclerViewAdapter
import com.lanratia.android.utilities.loadUrl
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Open so a caller can subclass it, as TravellingActivity does to handle item clicks.
 */
open class CountryAdapter(mContext: Context) :
    BaseRecyclerViewAdapter<CountryModel, CountryAdapter.MyViewModel>(mContext) {
    override fun getViewHolder(view: View, pos: Int): MyViewModel {
        return MyViewModel(view)
    }

    override fun bindData(holder: MyViewModel, position: Int, item: CountryModel) {
        holder.bindData(position, item)
    }

    override fun getLayout(): Int {
        return R.layout.item_coutries
    }

    inner class MyViewModel(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData(position: Int, item: CountryModel) {
            val imgCountry = itemView.findViewById<CircleImageView>(R.id.imgCountry)
            // Plain concatenation, with no separator added between App.IMAGE_PATH and imgSrc.
            imgCountry.loadUrl(App.IMAGE_PATH + item.imgSrc)
        }
    }
}
