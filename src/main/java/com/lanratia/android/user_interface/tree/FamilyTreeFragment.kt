/*
 * Shows a family tree for the signed-in user, or for a member passed in under the "data" argument,
 * and lets the user add relatives to it. Each resume loads that member's details first, then the
 * tree. setUi groups the returned users, links the groups into TreeNodes under one root, and falls
 * back to one or two plain cards when no linked tree forms. The add button opens a chain of bottom
 * sheets: pick a relation, enter and check an email, then register the found user or open a
 * separate add screen. mData, mFamilyTreeArray and mNode are shared between the loading and adding
 * paths.
 */
package com.lanratia.android.user_interface.tree

import android.annotation.SuppressLint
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
import com.lanratia.android.user_interface.BaseBottomSheetDialog
import com.lanratia.android.user_interface.BaseFragment
import com.lanratia.android.user_interface.profile.BasicDetailsModel
import com.lanratia.android.utilities.AppConstants
import com.lanratia.android.utilities.Helper
import com.lanratia.android.utilities.UiHelper
import com.lanratia.android.utilities.isValidEmail
import com.lanratia.android.utilities.listiner.CommonCallBack
import com.lanratia.android.utilities.loadUrl
import com.lanratia.android.views.XButton
import com.lanratia.android.views.XEditText
import com.lanratia.android.views.XTextView
import com.lanratia.android.web_services.CallApiHelper
import com.lanratia.android.web_services.WebServiceHelper
import com.lanratia.android.web_services.responses.BaseResponse

import de.blox.treeview.TreeNode
import de.blox.treeview.TreeView
import de.hdodenhof.circleimageview.CircleImageView

class FamilyTreeFragment : BaseFragment() {
    /**
     * The member whose tree is shown. It starts as the stored user, the "data" argument replaces
     * it, and each details response replaces it again, null included.
     */
    private var mData: UserModel? = null

    /**
     * The last list passed to the tree, with mData appended. The email sheet checks it for
     * duplicates.
     */
    var mFamilyTreeArray: List<UserModel> = ArrayList()
    private var mGraphAdapter: TreeGraphAdapter? = null
    /**
     * Groups built from the last list; setSingleEntry reads only the final group.
     */
    private var mFamilyData: List<FamilyTreeDataModel>? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_tree, container, false)
    }

    /**
     * Nothing is loaded here; onResume starts the requests. The adapter set here is replaced by
     * the first setUi call.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mData = Helper.getUser()
        requireView().findViewById<FloatingActionButton>(R.id.fabAdd).setOnClickListener {
            openBottomPicker()
        }
        // The argument wins over the stored user. A present key holding no parcel leaves mData
        // null, and the requests then send "" as the id.
        if (arguments?.containsKey("data") == true) {
            mData = arguments?.getParcelable("data")
        }
        // requireContext below would throw without a context.
        if (context == null) return
        mGraphAdapter = object : TreeGraphAdapter(requireContext()) {
            override fun itemClicked(userModel: UserModel) {
                super.itemClicked(userModel)
                clickItem(userModel)
            }
        }
        requireView().findViewById<TreeView>(R.id.graphView).adapter = mGraphAdapter
    }

    override fun onResume() {
        super.onResume()
        // Hidden fragments skip the request; it runs on the next resume while shown. The window
        // may not be attached yet on the first resume, so isVisible would skip that one too.
        if (!this.isHidden)
            getUserDetails()
    }

    /**
     * Requests details for mData's id, or "" when mData is null. On success it updates mData and
     * then chains getProfileTree, so every refresh reloads the tree as well.
     */
    fun getUserDetails() {
        object : CallApiHelper<UserModel>(
            mActivity, WebServiceHelper.getUserDetails(mData?.id ?: "")
        ) {
            override fun successResponse(data: UserModel?, response: BaseResponse<UserModel>) {
                super.successResponse(data, response)
                // A response without myTree borrows the stored user's myTree, so the picker's
                // father, mother and spouse checks still have ids to test.
                if (data?.myTree == null && data != null) {
                    data.myTree = Helper.getUser()?.myTree
                }
                // Only the signed-in user's own details are stored; another member's tree leaves
                // the stored user alone.
                if (data?.id == Helper.getuserId()) Helper.setUser(data)
                mData = data
                // The tree is fetched only after the details arrive, so it uses the refreshed id;
                // not when the view is gone, since the next resume loads both again.
                if (view != null) getProfileTree()
            }
        }.execute()
    }

    /**
     * Both tree views are hidden while the request runs; setUi or setSingleEntry decides which one
     * reappears.
     */
    private fun getProfileTree() {
        requireView().findViewById<LinearLayout>(R.id.llOneData).visibility = View.GONE
        requireView().findViewById<TreeView>(R.id.graphView).visibility = View.GONE
        object : CallApiHelper<List<UserModel>>(
            mActivity, WebServiceHelper.getTree(mData?.id ?: ""), false
        ) {

            override fun successResponse(
                data: List<UserModel>?,
                response: BaseResponse<List<UserModel>>
            ) {
                super.successResponse(data, response)
                (data?.toMutableList())?.let {
                    setUi(it)
                }
            }

            override fun failureResponse(
                error: BaseResponse<*>, isShowError: Boolean
            ) {
                super.failureResponse(error, isShowError)
                // With the default empty list, only mData is left to show, so the screen usually
                // ends in the single-entry layout.
                setUi()
            }
        }.execute()
    }

    /**
     * A null list is treated as empty. An answer that arrives after the view is gone is dropped.
     */
    fun setUi(passData: MutableList<UserModel>? = mutableListOf()) {
        if (context == null || view == null) return
        // A new adapter is built on every load, with the same click routing as the one in
        // onViewCreated.
        mGraphAdapter = object : TreeGraphAdapter(requireContext()) {
            override fun itemClicked(userModel: UserModel) {
                super.itemClicked(userModel)
                clickItem(userModel)
            }
        }
        requireView().findViewById<TreeView>(R.id.graphView).adapter = mGraphAdapter
        val list = passData ?: mutableListOf()
        // mData goes last, so three users from the server give a list of four.
        mData?.let { list.add(it) }
        mFamilyTreeArray = list
        // Nodes from the previous load are detached and cleared before any new node is made, so
        // each rebuild starts empty.
        for (node in mNode) {
            mGraphAdapter?.notifyNodeRemoved(node, node.parent)
        }
        mNode.clear()
        mGraphAdapter?.notifySizeChanged()
        mFamilyData = FamilyTreeDataModel.getToFamilyDataTreeModel(list)
        // A graph needs at least two groups. Zero or one group, or a null result, goes to the card
        // layout.
        if ((mFamilyData?.size
                ?: 0) > 1
        ) {
            requireView().findViewById<TreeView>(R.id.graphView).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.llTree).visibility = View.GONE
            mGraphAdapter?.notifySizeChanged()
            mFamilyData?.forEach {
                mNode.add(TreeNode(it))
            }
            // Link every parentless node under the node it belongs to
            for (node in mNode) {
                val parentData = getData(node)
                for (node2 in mNode) {
                    val childData = getData(node2)
                    // The hasParent check attaches each node at most once, to the first matching
                    // node in list order. With five nodes this runs 25 isParent checks. An
                    // addChild failure is printed and that link is skipped, so the rest of the
                    // tree is still built.
                    if (!node2.hasParent() && childData.isParent(parentData)) {
                        try {
                            node.addChild(node2)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            // The root is the last node that has children and no parent. If no link formed at all,
            // there is no such node and the cards are shown instead.
            val rootNode = mNode.lastOrNull { !it.hasParent() && it.hasChildren() }
            if (rootNode != null) {
                mGraphAdapter?.setRootNode(rootNode)
                mGraphAdapter?.notifySizeChanged()
            } else {
                setSingleEntry()
            }
        } else {
            setSingleEntry()
        }
    }

    /**
     * Hides the graph, shows the flat layout and starts with both cards hidden. It then reveals
     * the male card and the female card for whichever sides of the final group are present. A null
     * or empty mFamilyData leaves both cards hidden.
     */
    private fun setSingleEntry() {
        requireView().findViewById<TreeView>(R.id.graphView).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.llTree).visibility = View.VISIBLE
        requireView().findViewById<CardView>(R.id.cardUser).visibility = View.GONE
        requireView().findViewById<CardView>(R.id.cardSpouse).visibility = View.GONE
        mFamilyData?.let {
            if (it.lastOrNull() != null) {
                val data = mFamilyData?.last()
                if (data?.hasMale() == true) {
                    requireView().findViewById<CardView>(R.id.cardUser)?.visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.imgUser)
                        ?.loadUrl("${App.IMAGE_PATH}${data.male?.imgSrc}")
                    requireView().findViewById<XTextView>(R.id.tvNameUser)?.text =
                        "${data.male?.fname} ${data.male?.lname}"
                    requireView().findViewById<XTextView>(R.id.tvTypeUser)?.text =
                        data.male?.typeName
                    // The click handler re-reads data.male instead of capturing it, so it checks
                    // for null again before using !!.
                    requireView().findViewById<CardView>(R.id.cardUser)?.setOnClickListener {
                        if (data.male != null) clickItem(data.male!!)
                    }
                }
                if (data?.hasFemale() == true) {
                    requireView().findViewById<CardView>(R.id.cardSpouse)?.visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.imgSpouse)
                        ?.loadUrl("${App.IMAGE_PATH}${data.female?.imgSrc}")
                    requireView().findViewById<XTextView>(R.id.tvNameSpouse)?.text =
                        "${data.female?.fname} ${data.female?.lname}"
                    requireView().findViewById<XTextView>(R.id.tvSpouseType)?.text =
                        data.female?.typeName
                    requireView().findViewById<CardView>(R.id.cardSpouse)?.setOnClickListener {
                        if (data.female != null) clickItem(data.female!!)
                    }
                }
            }

        }
    }

    /**
     * The cast throws for any node whose data is not a FamilyTreeDataModel. Only nodes built in
     * setUi reach this.
     */
    @Suppress("UNCHECKED_CAST")
    fun getData(node: TreeNode): FamilyTreeDataModel =
        node.data as FamilyTreeDataModel

    /**
     * The parent id a new sibling is keyed to. A blank or "0" id counts as absent. When both
     * parents are set, the mother id wins; "" when there is none.
     */
    private fun getParentId(): String {
        var parentId = ""
        val fatherId = mData?.myTree?.fatherId
        val motherId = mData?.myTree?.motherId
        if (!fatherId.isNullOrBlank() && !fatherId.equals("0", true)) {
            parentId = fatherId
        }
        // For example, father "12" with mother "0" gives "12", while father "12" with mother "15"
        // gives "15".
        if (!motherId.isNullOrBlank() && !motherId.equals("0", true)) {
            parentId = motherId
        }
        return parentId
    }

    /**
     * Listeners are wired first and visibility is set afterwards, all while the sheet is already
     * showing. parentId and the father and mother ids are read once, when the sheet opens. Father,
     * mother, son, daughter and spouse are keyed to the signed-in user's id; brother and sister
     * are keyed to parentId.
     */
    private fun openBottomPicker() {
        val bottomSheet = BaseBottomSheetDialog(requireActivity())
        @SuppressLint("InflateParams") val view =
            requireActivity().layoutInflater.inflate(R.layout.dialog_bootm_add_family, null)
        bottomSheet.setContentView(view)
        bottomSheet.show()
        view.findViewById<LinearLayout>(R.id.addFather)?.setOnClickListener {
            openCheckEmailBottomPicker(AppConstants.FAMILY_TYPE_FATHER_TYPE, "M", "father", Helper.getuserId())
            bottomSheet.dismiss()
        }
        view.findViewById<LinearLayout>(R.id.addMother)?.setOnClickListener {
            openCheckEmailBottomPicker(AppConstants.FAMILY_TYPE_MOTHER_TYPE, "F", "mother", Helper.getuserId())
            bottomSheet.dismiss()
        }
        val parentId = getParentId()
        val fatherId = mData?.myTree?.fatherId
        val motherId = mData?.myTree?.motherId
        view.findViewById<LinearLayout>(R.id.addBrother)?.setOnClickListener {
            openCheckEmailBottomPicker(AppConstants.FAMILY_TYPE_BRO_SIS_TYPE, "M", "bro_siS", parentId)
            bottomSheet.dismiss()
        }
        view.findViewById<LinearLayout>(R.id.addSister)?.setOnClickListener {
            openCheckEmailBottomPicker(AppConstants.FAMILY_TYPE_BRO_SIS_TYPE, "F", "bro_siS", parentId)
            bottomSheet.dismiss()
        }
        view.findViewById<LinearLayout>(R.id.addSon)?.setOnClickListener {
            openCheckEmailBottomPicker(AppConstants.FAMILY_TYPE_CHILD_TYPE, "M", "child", Helper.getuserId())
            bottomSheet.dismiss()
        }
        view.findViewById<LinearLayout>(R.id.addDaughter)?.setOnClickListener {
            openCheckEmailBottomPicker(AppConstants.FAMILY_TYPE_CHILD_TYPE, "F", "child", Helper.getuserId())
            bottomSheet.dismiss()
        }
        view.findViewById<LinearLayout>(R.id.addSpouse)?.setOnClickListener {
            // The spouse gender is the opposite of the stored user's gender: "m" in any case gives
            // "F", and anything else, null included, gives "M".
            val gender = if (Helper.getUser()?.gender.equals("m", true)) "F" else "M"
            openCheckEmailBottomPicker(AppConstants.FAMILY_TYPE_SPOUSE_TYPE, gender, "spouse", Helper.getuserId())
            bottomSheet.dismiss()
        }
        val spouseId = mData?.myTree?.spouseId
        // The spouse row is hidden only when mData's tree has a spouse id that is neither blank
        // nor "0".
        if (!spouseId.isNullOrBlank()) {
            if (!mData?.myTree?.spouseId.equals("0", true)) {
                view.findViewById<LinearLayout>(R.id.addSpouse)?.visibility = View.GONE
            } else {
                view.findViewById<LinearLayout>(R.id.addSpouse)?.visibility = View.VISIBLE
            }
        } else {
            view.findViewById<LinearLayout>(R.id.addSpouse)?.visibility = View.VISIBLE
        }
        // Siblings need a parent to attach to, so their rows appear only when getParentId found
        // one.
        if (!parentId.isNullOrBlank() && !parentId.equals("0", true)) {
            view.findViewById<LinearLayout>(R.id.addBrother)?.visibility = View.VISIBLE
            view.findViewById<LinearLayout>(R.id.addSister)?.visibility = View.VISIBLE
        } else {
            view.findViewById<LinearLayout>(R.id.addBrother)?.visibility = View.GONE
            view.findViewById<LinearLayout>(R.id.addSister)?.visibility = View.GONE
        }
        // Father and mother rows are offered only while that parent is missing.
        if (!fatherId.isNullOrBlank() && !fatherId.equals("0", true)) {
            view.findViewById<LinearLayout>(R.id.addFather)?.visibility = View.GONE
        } else {
            view.findViewById<LinearLayout>(R.id.addFather)?.visibility = View.VISIBLE
        }
        if (!motherId.isNullOrBlank() && !motherId.equals("0", true)) {
            view.findViewById<LinearLayout>(R.id.addMother)?.visibility = View.GONE
        } else {
            view.findViewById<LinearLayout>(R.id.addMother)?.visibility = View.VISIBLE
        }
    }

    /**
     * Validates the email, rejects one already in the tree, then asks the server whether a user
     * with that email exists for this relation type. authKey is used only when no user is found,
     * and null becomes "".
     */
    private fun openCheckEmailBottomPicker(
        type: String,
        gender: String,
        typeName: String,
        authKey: String?
    ) {
        val dialog = BaseBottomSheetDialog(requireActivity())

        @SuppressLint("InflateParams") val sheetView =
            requireActivity().layoutInflater.inflate(R.layout.dialog_check_email, null)

        dialog.setContentView(sheetView)
        dialog.show()
        // The keyboard is hidden on every dismiss path, including the programmatic dismisses
        // below.
        dialog.setOnDismissListener {
            Helper.hideEditTextKeyboard(requireActivity(), sheetView.findViewById<XEditText>(R.id.edtEmailId))
        }

        sheetView.findViewById<XButton>(R.id.add)?.setOnClickListener {
            val emailId = sheetView.findViewById<XEditText>(R.id.edtEmailId).text.toString().trim()
            // An invalid email keeps the sheet open for correction. A duplicate, compared ignoring
            // case, closes the sheet and sends no request.
            if (!emailId.isValidEmail()) {
                toast(getString(R.string.invalid_emailAddress))
                return@setOnClickListener
            } else {
                val index = mFamilyTreeArray.indexOfFirst { it.email.equals(emailId, true) }
                if (index != -1) {
                    toast(getString(R.string.title_already_added))
                    dialog.dismiss()
                    return@setOnClickListener
                }
            }


            object : CallApiHelper<UserModel>(
                mActivity, WebServiceHelper.checkFamilyEmail(
                    emailId, type
                ), false
            ) {
                override fun successResponse(
                    data: UserModel?, response: BaseResponse<UserModel>
                ) {
                    super.successResponse(data, response)
                    dialog.dismiss()
                    // The payload is preferred and response.details is the fallback. If both are
                    // null, no user was found and the new member is added through
                    // AddFamilyMemberActivity.
                    when {
                        data != null -> addFamilyBottomPicker(
                            type, gender, typeName, data
                        )
                        response.details != null -> {
                            addFamilyBottomPicker(type, gender, typeName, response.details!!)
                        }
                        else -> {
                            toast(getString(R.string.error_no_user_found))
                            UiHelper.startAddFamilyActivity(mActivity, type, gender, typeName, emailId, authKey ?: "")
                        }
                    }
                }

                /**
                 * A failed check closes the sheet with the same no-user toast but, unlike the
                 * null-data case, does not open the add screen.
                 */
                override fun failureResponse(
                    error: BaseResponse<*>, isShowError: Boolean
                ) {
                    super.failureResponse(error, isShowError)
                    dialog.dismiss()
                    toast(getString(R.string.error_no_user_found))
                }
            }.execute()
        }
    }

    /**
     * Shows the found user for confirmation. Add registers the user through BasicDetailsModel.
     * Success reloads details, and with them the tree, then closes the sheet; failure does
     * nothing, so the sheet stays open.
     */
    fun addFamilyBottomPicker(type: String, gender: String, typeName: String, data: UserModel) {
        val dialog = BaseBottomSheetDialog(requireActivity())

        @SuppressLint("InflateParams") val sheetView =
            requireActivity().layoutInflater.inflate(R.layout.dialog_add_as_family_member, null)

        dialog.setContentView(sheetView)
        dialog.show()
        sheetView.findViewById<CircleImageView>(R.id.imgUser)
            .loadUrl("${App.IMAGE_PATH}${data.imgSrc}")
        sheetView.findViewById<XTextView>(R.id.tvUserName).text =
            "${data.fname} ${data.lname}"
        sheetView.findViewById<XTextView>(R.id.tvPhone).text = data.mobile
        // The same parent id as in the picker.
        val parentId = getParentId()
        sheetView.findViewById<XButton>(R.id.add)?.setOnClickListener {
            val model = BasicDetailsModel(mActivity, object : CommonCallBack<Any> {
                override fun success(message: String, data: Any?) {
                    getUserDetails()
                    dialog.dismiss()
                }

                override fun fail(message: String, code: Int?) {
                }
            })
            // Siblings use the parent id read when this sheet opened; every other type uses the
            // signed-in user's id. For example, BRO_SIS with parentId "15" uses "15", and a father
            // uses the user id. setData must run before registerNow.
            val key = if (type.equals(AppConstants.FAMILY_TYPE_BRO_SIS_TYPE, true)) parentId else Helper.getuserId()
            model.setData(data, type, key)
            model.registerNow()
        }
    }

    /**
     * Routes a tapped member. The signed-in user's own id opens their own profile. Other members
     * with a non-blank passTxt open a profile by id, and nothing opens if that id is null. All
     * remaining members open the family profile screen with the whole model.
     */
    fun clickItem(userModel: UserModel) {
        if (userModel.id == Helper.getuserId()) {
            UiHelper.startProfileView(mActivity)
        } else {
            if (userModel.isRegistered?.isBlank() == true || userModel.isRegistered.equals(
                    "0", true
                )
            ) {
            }


            if (!userModel.passTxt.isNullOrBlank()) {

                userModel.id?.let {
                    UiHelper.startProfileView(
                        mActivity, it
                    )
                }
            } else {
                UiHelper.startFamilyProfileViewActivity(
                    mActivity, userModel
                )
            }
        }
    }

    /**
     * Holds the TreeNodes of the current graph. setUi detaches, empties and refills it on each
     * load.
     */
    private val mNode = mutableListOf<TreeNode>()
}
