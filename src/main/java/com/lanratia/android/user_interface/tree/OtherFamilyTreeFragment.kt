/*
 * Shows the family tree of a chosen user, or of the signed-in user when no "data" argument is
 * passed, and fetches it again from the server each time the fragment resumes. The response, plus
 * the viewed user, is grouped into FamilyTreeDataModel entries. Each entry is wrapped in a
 * TreeNode and linked to its parent, and one root is handed to a newly built TreeGraphAdapter.
 * With at most one entry, or no root, the graph is hidden and the last entry's male and female
 * members appear as two cards instead. Taps on nodes and cards both go through clickItem, which
 * picks the profile screen to open.
 */
package com.lanratia.android.user_interface.tree

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.lanratia.android.App
import com.lanratia.android.R
import com.lanratia.android.models.FamilyTreeDataModel
import com.lanratia.android.models.UserModel
import com.lanratia.android.user_interface.BaseFragment
import com.lanratia.android.utilities.Helper
import com.lanratia.android.utilities.UiHelper
import com.lanratia.android.utilities.loadUrl
import com.lanratia.android.views.XTextView
import com.lanratia.android.web_services.CallApiHelper
import com.lanratia.android.web_services.WebServiceHelper
import com.lanratia.android.web_services.responses.BaseResponse
import de.blox.treeview.TreeNode
import de.blox.treeview.TreeView

class OtherFamilyTreeFragment : BaseFragment() {

    /**
     * Nodes of the current graph; every setUi pass empties and refills it.
     */
    private val mNode = mutableListOf<TreeNode>()
    /**
     * User whose tree is shown; the signed-in user unless the arguments carry a "data" parcel.
     */
    private var mData: UserModel? = null
    private lateinit var mGraphAdapter: TreeGraphAdapter
    /**
     * Groups from the latest setUi pass; setSingleEntry reads its last element.
     */
    private var mFamilyData: List<FamilyTreeDataModel>? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {

        return inflater.inflate(R.layout.fragment_tree, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Set first, so the argument overrides it only when the key is present.
        mData = Helper.getUser()
        arguments?.let { b ->
            if (b.containsKey("data")) {
                mData = b.getParcelable("data")
            }
        }

        // Gives the TreeView an adapter before any response arrives; setUi replaces it on each
        // pass.
        mGraphAdapter = object : TreeGraphAdapter(requireContext()) {
            override fun itemClicked(userModel: UserModel) {
                super.itemClicked(userModel)
                clickItem(userModel)
            }
        }


        requireView().findViewById<TreeView>(R.id.graphView).setAdapter(mGraphAdapter)
        // The add button is hidden on this screen.
        requireView().findViewById<FloatingActionButton>(R.id.fabAdd)
            .setVisibility(View.GONE)


    }

    override fun onResume() {
        super.onResume()
        // Fetches on every resume, not only once, so the tree is rebuilt whenever the fragment
        // comes back to the foreground.
        getProfileTree()
    }

    private fun getProfileTree() {
        // Both areas stay hidden while the request runs; setUi decides which one to show.
        requireView().findViewById<LinearLayout>(R.id.llOneData).setVisibility(View.GONE)
        requireView().findViewById<TreeView>(R.id.graphView).setVisibility(View.GONE)

        object : CallApiHelper<List<UserModel>>(
            mActivity,
            WebServiceHelper.getTree(mData?.id ?: ""),
            false
        ) {
            override fun successResponse(data: List<UserModel>?, response: BaseResponse<List<UserModel>>) {
                super.successResponse(data, response)
                // A null body skips setUi, so both areas stay hidden.
                if (data != null) {

                    setUi(data.toMutableList())
                }
            }

            override fun failureResponse(error: BaseResponse<*>, isShowError: Boolean) {
                super.failureResponse(error, isShowError)
                // On failure the default empty list is used, so only mData feeds the tree.
                setUi()
            }
        }.execute()
    }

    /**
     * Both the default and an explicit null end up as a fresh list, and mData is always appended
     * to it. An answer that arrives after the view is gone is dropped.
     */
    internal fun setUi(passData: MutableList<UserModel>? = mutableListOf()) {

        context?.takeIf { view != null }?.let {
            // A new adapter on each pass starts the graph from an empty state.
            mGraphAdapter = object : TreeGraphAdapter(it) {
                override fun itemClicked(userModel: UserModel) {
                    super.itemClicked(userModel)
                    clickItem(userModel)
                }
            }

            requireView().findViewById<TreeView>(R.id.graphView).setAdapter(mGraphAdapter)



            val userModels = passData ?: mutableListOf<UserModel>()
            mData?.let {
                userModels.add(it)
            }


            // Each node from the previous pass is reported removed from its parent before mNode is
            // emptied.
            mNode.toList().forEach {
                mGraphAdapter.notifyNodeRemoved(it, it.parent)
            }
            mNode.clear()
            mGraphAdapter.notifySizeChanged()
            // The group count picks the layout: more than one group tries the graph, otherwise the
            // cards are shown.
            mFamilyData = FamilyTreeDataModel.getToFamilyDataTreeModel(userModels)

            if ((mFamilyData?.size ?: 0) > 1) {
                requireView().findViewById<TreeView>(R.id.graphView).setVisibility(View.VISIBLE)
                requireView().findViewById<LinearLayout>(R.id.llTree).setVisibility(View.GONE)

                mGraphAdapter.notifySizeChanged()
                mFamilyData?.forEach {

                    mNode.add(TreeNode(it))
                }
                var rootNode: TreeNode? = null

                // Attach every node to the node it is a parent of
                mNode.forEach { node1 ->
                    val d1 = getData(node1)
                    // node2 becomes a child of node1 when d2.isParent(d1) holds and node2 has no
                    // parent yet, so the first matching node1 in list order wins; n entries make
                    // n×n checks, e.g. 5 entries make 25.
                    mNode.forEach { node2 ->

                        val d2 = getData(node2)
                        if (!node2.hasParent() && d2.isParent(d1))
                            // An exception from addChild is printed and the loops go on with the
                            // next pair.
                            try {
                                node1.addChild(node2)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                    }
                }
                // The root is the last node in list order that has children but no parent.
                mNode.forEach {
                    if (!it.hasParent() && it.hasChildren()) {
                        rootNode = it
                    }
                }
                rootNode?.let {
                    mGraphAdapter.setRootNode(it)
                    mGraphAdapter.notifySizeChanged()
                } ?: kotlin.run {
                    // No pair was linked, so the cards are used even though there are several
                    // groups.
                    setSingleEntry()
                }
            } else {
                setSingleEntry()

            }
        }
    }


    private fun setSingleEntry() {
        requireView().findViewById<TreeView>(R.id.graphView).setVisibility(View.GONE)
        requireView().findViewById<LinearLayout>(R.id.llTree).setVisibility(View.VISIBLE)
        // Both cards start hidden, so a side missing from the entry stays hidden.
        requireView().findViewById<CardView>(R.id.cardUser).setVisibility(View.GONE)
        requireView().findViewById<CardView>(R.id.cardSpouse).setVisibility(View.GONE)

        // Only the last group is shown: its male fills the user card and its female fills the
        // spouse card, each clickable.
        mFamilyData?.last()?.let { data ->


            if (data.hasMale()) {
                requireView().findViewById<CardView>(R.id.cardUser).setVisibility(View.VISIBLE)
                requireView().findViewById<ImageView>(R.id.imgUser)
                    .loadUrl(App.IMAGE_PATH + data.male?.imgSrc)
                requireView().findViewById<XTextView>(R.id.tvNameUser)
                    .setText(data.male?.fname + " " + data.male?.lname)
                requireView().findViewById<XTextView>(R.id.tvTypeUser)
                    .setText(data.male?.typeName)

                requireView().findViewById<CardView>(R.id.cardUser)
                    .setOnClickListener {
                        data.male?.let {
                            clickItem(it)
                        }
                    }
            }
            if (data.hasFemale()) {
                requireView().findViewById<CardView>(R.id.cardSpouse).setVisibility(View.VISIBLE)
                requireView().findViewById<ImageView>(R.id.imgSpouse)
                    .loadUrl(App.IMAGE_PATH + data.female?.imgSrc)
                requireView().findViewById<XTextView>(R.id.tvNameSpouse)
                    .setText(data.female?.fname + " " + data.female?.lname)
                requireView().findViewById<XTextView>(R.id.tvSpouseType)
                    .setText(data.female?.typeName)

                requireView().findViewById<CardView>(R.id.cardSpouse)
                    .setOnClickListener {
                        data.female?.let {
                            clickItem(it)
                        }
                    }
            }
        }
    }

    /**
     * setUi wraps only FamilyTreeDataModel values in nodes, which is what this cast relies on.
     */
    fun getData(node: TreeNode): FamilyTreeDataModel {
        return node.data as FamilyTreeDataModel
    }


    internal fun clickItem(userModel: UserModel) {
        // Tapping the user whose tree is shown does nothing; ids are compared ignoring case.
        if (mData?.id?.equals(userModel.id, true) == true) {
            return
        }
        // The signed-in user opens the profile screen without an id.
        if (userModel.id == Helper.getuserId()) {

            UiHelper.startProfileView(mActivity)
        } else {
            // A non-blank passTxt opens the regular profile by id, and a null id opens nothing; a
            // blank or null passTxt opens the family-profile screen with the whole model.
            if (userModel.passTxt?.isNotBlank() == true) {
                userModel.id?.let {
                    UiHelper.startProfileView(mActivity, it)
                }
            } else {


                UiHelper.startFamilyProfileViewActivity(
                    mActivity, userModel
                )
            }
        }
    }
}
