/*
 * Shows a user's list of relatives, loaded from the server, and lets the list's owner add, edit or
 * delete entries through bottom-sheet dialogs and a popup menu. onCreate decides whose list to
 * show from the "id" extra, falling back to the current user. It then builds the adapter, loads
 * the list and shows the add button only to the owner. Adding goes from a relation picker to a
 * name form, while editing skips the picker and keeps the entry's stored relationship. A
 * successful add or edit fetches the whole list again, while a delete removes only that item from
 * the adapter.
 */
package com.lanratia.android.ex

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputLayout
import com.lanratia.android.R
import com.lanratia.android.models.ExRelativeDetailsModel
import com.lanratia.android.user_interface.BaseAppCompatActivity
import com.lanratia.android.user_interface.BaseBottomSheetDialog
import com.lanratia.android.utilities.AppConstants
import com.lanratia.android.utilities.Helper
import com.lanratia.android.views.XButton
import com.lanratia.android.web_services.CallApiHelper
import com.lanratia.android.web_services.WebServiceHelper
import com.lanratia.android.web_services.responses.BaseResponse

class ExRelativeDetailsActivity : BaseAppCompatActivity() {

    /**
     * Set in setAdapter before the first fetch, so the first response has an adapter to fill.
     */
    private var mAdapter: ExRelativeAdapter? = null
    private var mUserId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ex)
        setUpToolbar()
        updateToolbar(getString(R.string.ex_title))
        if (intent.hasExtra("id")) {
            // A null extra leaves mUserId blank, and the next check then replaces it.
            mUserId = intent.getStringExtra("id") ?: ""
        }
        // Without a usable extra, the screen shows and edits the signed-in user's own list.
        if (mUserId.isBlank()) {
            mUserId = Helper.getuserId()
        }
        // setAdapter must run before getRelationList, because the response is written into
        // mAdapter through safe calls and would be dropped while it is null.
        setAdapter()
        getRelationList()
        findViewById<FloatingActionButton>(R.id.fabAdd).setOnClickListener {
            selectRelationDialog()
        }

        // An exact comparison, so only the owner sees the add button.
        if (mUserId != Helper.getuserId()) {
            findViewById<FloatingActionButton>(R.id.fabAdd).visibility = View.GONE
        } else {
            findViewById<FloatingActionButton>(R.id.fabAdd).visibility = View.VISIBLE
        }
    }

    fun setAdapter() {
        // The anonymous subclass routes each row's overflow tap to showMenu in this activity.
        mAdapter = object : ExRelativeAdapter(this) {
            override fun showPopupMenu(
                itemView: View,
                adapterPosition: Int,
                item: ExRelativeDetailsModel
            ) {
                super.showPopupMenu(itemView, adapterPosition, item)
                showMenu(
                    itemView,
                    item,
                    adapterPosition
                )
            }
        }
        // Passed to the adapter so rows show the overflow icon only to the owner.
        mAdapter?.mUserId = mUserId
        findViewById<RecyclerView>(R.id.rvRelativeDetails).adapter = mAdapter

    }

    private fun showMenu(
        view: View,
        itemData: ExRelativeDetailsModel,
        adapterPosition: Int
    ) {
        // Anchored to the tapped row's view, so the menu opens beside that row.
        val menu: PopupMenu = PopupMenu(mActivity, view)
        menu.inflate(R.menu.menu_ex_details)
        menu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.action_ex_delete -> {
                    deleteExDetails(itemData, adapterPosition)
                    return@setOnMenuItemClickListener true
                }

                R.id.action_ex_edit -> {
                    // Edit skips the relation picker and sends the entry's current relationship,
                    // or an empty string when it is null.
                    addEditRelations(itemData.relationship ?: "", itemData)
                    return@setOnMenuItemClickListener true
                }

                else -> return@setOnMenuItemClickListener false
            }


        }
        menu.show()
    }

    private fun deleteExDetails(itemData: ExRelativeDetailsModel, adapterPosition: Int) {
        // The row leaves the adapter only after the server reports success. The removal uses the
        // item itself, not adapterPosition.
        object : CallApiHelper<Any>(this, WebServiceHelper.deleteExDetails(itemData.id
            ?: "")) {
            override fun successResponse(data: Any?, response: BaseResponse<Any>) {
                super.successResponse(data, response)
                mAdapter?.remove(itemData)
            }
        }.execute()
    }

    // Relation type codes sent to the server: 2 father, 3 mother, 6 sibling, 5 child
    private fun selectRelationDialog(model: ExRelativeDetailsModel? = null) {
        // The add button calls this with no model, so each choice below opens the name form in add
        // mode.
        val bottomSheetDialog = BaseBottomSheetDialog(this)
        val view: View = layoutInflater.inflate(R.layout.dialog_bootm_add_family, null)

        bottomSheetDialog.setContentView(view)
        bottomSheetDialog.show()

        view.findViewById<LinearLayout>(R.id.addFather).setOnClickListener {
            addEditRelations(AppConstants.FAMILY_TYPE_FATHER_TYPE, model)
            // The picker closes right after the form opens, leaving only the form on screen.
            bottomSheetDialog.dismiss()

        }
        view.findViewById<LinearLayout>(R.id.addMother).setOnClickListener {
            addEditRelations(AppConstants.FAMILY_TYPE_MOTHER_TYPE, model)
            bottomSheetDialog.dismiss()

        }
        // Brother and sister send the same code, and so do son and daughter below, so the request
        // does not tell them apart.
        view.findViewById<LinearLayout>(R.id.addBrother).setOnClickListener {
            addEditRelations(AppConstants.FAMILY_TYPE_BRO_SIS_TYPE, model)
            bottomSheetDialog.dismiss()

        }
        view.findViewById<LinearLayout>(R.id.addSister).setOnClickListener {
            addEditRelations(AppConstants.FAMILY_TYPE_BRO_SIS_TYPE, model)
            bottomSheetDialog.dismiss()

        }
        view.findViewById<LinearLayout>(R.id.addSon).setOnClickListener {
            addEditRelations(AppConstants.FAMILY_TYPE_CHILD_TYPE, model)
            bottomSheetDialog.dismiss()

        }
        view.findViewById<LinearLayout>(R.id.addDaughter).setOnClickListener {
            addEditRelations(AppConstants.FAMILY_TYPE_CHILD_TYPE, model)
            bottomSheetDialog.dismiss()

        }


    }

    private fun addEditRelations(
        relationType: String,
        model: ExRelativeDetailsModel?
    ) {
        val dialog = BaseBottomSheetDialog(this)
        val view: View =
            layoutInflater.inflate(R.layout.dialog_bootm_add_edit_ex_details, null)

        dialog.setContentView(view)

        dialog.show()
        // Filled with the existing name when editing and left empty when adding.
        view.findViewById<TextInputLayout>(R.id.edtFullName).editText?.setText(
            model?.name ?: ""
        )
        // Each tap reads the field again. A blank or whitespace-only name only shows a toast and
        // keeps the dialog open.
        view.findViewById<XButton>(R.id.btnSubmit).setOnClickListener {

            val fullName =
                view.findViewById<TextInputLayout>(R.id.edtFullName).editText?.text?.toString() ?: ""
            if (fullName.isBlank()) {
                toast("Invalid Full Name")
            } else {
                // The request starts as an add call and is replaced by an edit call when a model
                // exists, so model alone decides which request is sent.
                var call = WebServiceHelper.addExDetails(
                    fullName,
                    relationType
                )
                if (model != null)
                    call =
                        WebServiceHelper.editExDetails(
                            fullName,
                            relationType,
                            model.id ?: ""
                        )
                // dismiss runs only inside successResponse, so the form stays open unless the call
                // succeeds.
                object : CallApiHelper<Any>(this, call) {
                    override fun successResponse(data: Any?, response: BaseResponse<Any>) {
                        super.successResponse(data, response)
                        // After an add or edit, the dialog closes and the whole list is fetched
                        // again so new ids from the server appear.
                        dialog.dismiss()
                        getRelationList()
                    }
                }.execute()

            }
        }
    }

    /**
     * Fetches the list of mUserId, which belongs to another user when the screen is opened with an
     * id extra.
     */
    fun getRelationList() {
        object : CallApiHelper<List<ExRelativeDetailsModel>>(
            mActivity,
            WebServiceHelper.getExDetails(mUserId)
        ) {
            override fun successResponse(
                data: List<ExRelativeDetailsModel>?,
                response: BaseResponse<List<ExRelativeDetailsModel>>
            ) {
                super.successResponse(data, response)
                // Clearing first makes a refetch replace the rows rather than append duplicates.
                // Null data leaves the list empty.
                mAdapter?.clear()
                data?.let { mAdapter?.add(it) }
            }
        }.execute()
    }


}
