/*
 * Binds committee member rows: photo, position, name, address and phone. The address and phone
 * fields are clickable. Tapping the address opens a map for it, and tapping the phone starts a
 * call to that number, both through the activity passed to the adapter.
 */
package com.lanratia.android.user_interface.commetie

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.lanratia.android.App
import com.lanratia.android.R
import com.lanratia.android.models.CommeteMemberModel
import com.lanratia.android.user_interface.BaseAppCompatActivity
import com.lanratia.android.user_interface.BaseRecyclerViewAdapter
import com.lanratia.android.utilities.Helper
import com.lanratia.android.utilities.UiHelper
import com.lanratia.android.utilities.loadUrl
import com.lanratia.android.views.XTextView

import de.hdodenhof.circleimageview.CircleImageView

/**
 * The activity is kept as a property because the row click handlers need it to open the map or
 * place the call.
 */
class CommetieMembersAdapter(val mActivity: BaseAppCompatActivity) :
    BaseRecyclerViewAdapter<CommeteMemberModel, CommetieMembersAdapter.MyViewHolder>(mActivity) {
    override fun getLayout(): Int {
        return R.layout.item_committee_member
    }

    override fun getViewHolder(view: View, pos: Int): MyViewHolder {
        return MyViewHolder(view)
    }

    override fun bindData(
        holder: MyViewHolder,
        position: Int,
        item: CommeteMemberModel
    ) {
        holder.bindData(item)
    }

    inner class MyViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        fun bindData(item: CommeteMemberModel) {
            // The photo URL is App.IMAGE_PATH followed by the member's imgSrc.
            itemView.findViewById<CircleImageView>(R.id.imgUser).loadUrl(App.IMAGE_PATH + item.imgSrc)
            // The type label shows the member's position field.
            itemView.findViewById<XTextView>(R.id.tvType).text = item.position
            itemView.findViewById<XTextView>(R.id.tvName).text = item.name
            itemView.findViewById<XTextView>(R.id.tvAddress).text = item.address
            itemView.findViewById<XTextView>(R.id.tvNumber).text = item.phone
            // The listeners are set again on every bind and capture the current item, so a
            // recycled row acts on the member it now shows.
            itemView.findViewById<XTextView>(R.id.tvAddress).setOnClickListener {
                UiHelper.openMapActivity(mActivity, item.address)
            }
            itemView.findViewById<XTextView>(R.id.tvNumber).setOnClickListener {
                Helper.callUser(mActivity, item.phone)
            }

        }
    }
}
