/*
 * Binds each node of a tree view to the tree_item layout, which holds two person cards: a user
 * card and a spouse card. The base adapter creates a MyViewHolder for each item view and passes
 * each node's data to onBindViewHolder. Only FamilyTreeDataModel nodes are bound, with the male in
 * the user card and the female in the spouse card. A tap on either card calls itemClicked with
 * that card's person, so subclasses react by overriding it.
 */
package com.lanratia.android.user_interface.tree

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.lanratia.android.App
import com.lanratia.android.R
import com.lanratia.android.models.FamilyTreeDataModel
import com.lanratia.android.models.UserModel
import com.lanratia.android.utilities.loadUrl
import com.lanratia.android.views.XTextView
import de.blox.treeview.BaseTreeAdapter

/**
 * Open so that a subclass can override itemClicked; the base class is given tree_item as the
 * layout for every node.
 */
open class TreeGraphAdapter(context: Context) : BaseTreeAdapter<TreeGraphAdapter.MyViewHolder>(context, R.layout.tree_item) {

    override fun onCreateViewHolder(view: View): MyViewHolder {
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: MyViewHolder?, data: Any?, position: Int) {
        // Any other data type, or a null holder, leaves the view as it was.
        if (data != null && data is FamilyTreeDataModel && viewHolder != null) {
            viewHolder.bindData(data)
        }
    }

    // Called when a person's card is tapped; subclasses override it to react.
    open fun itemClicked(userModel: UserModel) {
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Fills the user card from index 0 and the spouse card from index 1. Index 0 is read
         * before any size check, so the list must not be empty. A list of one entry hides the
         * spouse card.
         */
        fun bindData(data: List<UserModel>) {
            itemView.findViewById<CardView>(R.id.cardUser).visibility = View.VISIBLE
            itemView.findViewById<ImageView>(R.id.imgUser).loadUrl(App.IMAGE_PATH + data[0].imgSrc)

            itemView.findViewById<XTextView>(R.id.tvNameUser).text = data[0].fname + " " + data[0].lname
            itemView.findViewById<XTextView>(R.id.tvTypeUser).text = data[0].typeName

            itemView.findViewById<CardView>(R.id.cardUser).setOnClickListener {
                if (data.isNotEmpty()) {
                    itemClicked(data[0])
                }
            }

            // This listener is set even when the spouse card ends up hidden; with one entry a tap
            // does nothing.
            itemView.findViewById<CardView>(R.id.cardSpouse).setOnClickListener {
                if (data.size > 1) {
                    itemClicked(data[1])
                }
            }

            if (data.size > 1) {
                itemView.findViewById<ImageView>(R.id.imgSpouse).loadUrl(App.IMAGE_PATH + data[1].imgSrc)
                itemView.findViewById<XTextView>(R.id.tvNameSpouse).text = data[1].fname + " " + data[1].lname
                itemView.findViewById<XTextView>(R.id.tvSpouseType).text = data[1].typeName
                itemView.findViewById<CardView>(R.id.cardSpouse).visibility = View.VISIBLE
            } else {
                itemView.findViewById<CardView>(R.id.cardSpouse).visibility = View.GONE
            }
        }

        fun bindData(data: FamilyTreeDataModel) {
            // Both cards start hidden so that a view bound earlier shows only the partners this
            // node has. A node with neither shows no card.
            itemView.findViewById<CardView>(R.id.cardUser).visibility = View.GONE
            itemView.findViewById<CardView>(R.id.cardSpouse).visibility = View.GONE
            if (data.hasMale()) {
                val male = data.male
                itemView.findViewById<CardView>(R.id.cardUser).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.imgUser).loadUrl(App.IMAGE_PATH + male?.imgSrc)

                itemView.findViewById<XTextView>(R.id.tvNameUser).text = male?.fname + " " + male?.lname
                itemView.findViewById<XTextView>(R.id.tvTypeUser).text = male?.typeName
                // The dead marker shows whenever isAliveBoolean is not true.
                if (male?.isAliveBoolean() == true) {
                    itemView.findViewById<XTextView>(R.id.tvDead).visibility = View.GONE
                } else {
                    itemView.findViewById<XTextView>(R.id.tvDead).visibility = View.VISIBLE
                }
                itemView.findViewById<CardView>(R.id.cardUser).setOnClickListener {
                    // Reads data.male again at tap time, and skips the call if it is null then.
                    data.male?.let { it1 -> itemClicked(it1) }
                }
            }

            if (data.hasFemale()) {
                val female = data.female
                // The female always takes the spouse card. If the node has no male, this is the
                // only card shown.
                itemView.findViewById<CardView>(R.id.cardSpouse).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.imgSpouse).loadUrl(App.IMAGE_PATH + female?.imgSrc)
                itemView.findViewById<XTextView>(R.id.tvNameSpouse).text = female?.fname + " " + female?.lname
                itemView.findViewById<XTextView>(R.id.tvSpouseType).text = female?.typeName
                if (female?.isAliveBoolean() == true) {
                    itemView.findViewById<XTextView>(R.id.tvDeadSpouse).visibility = View.GONE
                } else {
                    itemView.findViewById<XTextView>(R.id.tvDeadSpouse).visibility = View.VISIBLE
                }
                itemView.findViewById<CardView>(R.id.cardSpouse).setOnClickListener {
                    data.female?.let { it1 -> itemClicked(it1) }
                }
            }
        }
    }
}
