/*
 * Screen that lists committee members. onCreate sets the layout and toolbar and attaches an empty
 * adapter. Only then does it start the request, whose success callback hands the returned list to
 * that adapter.
 */
package com.lanratia.android.user_interface.commetie

import android.os.Bundle

import androidx.recyclerview.widget.RecyclerView

import com.lanratia.android.R
import com.lanratia.android.models.CommeteMemberModel
import com.lanratia.android.user_interface.BaseAppCompatActivity
import com.lanratia.android.web_services.CallApiHelper
import com.lanratia.android.web_services.WebServiceHelper
import com.lanratia.android.web_services.responses.BaseResponse

class CommetieMemberActivity : BaseAppCompatActivity() {
    private var mAdapter: CommetieMembersAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_committee_members)
        setUpToolbar()
        updateToolbar(getString(R.string.title_committee_members))
        // The adapter has to exist before the request starts, because the success callback reads
        // mAdapter.
        mAdapter = CommetieMembersAdapter(mActivity)
        findViewById<RecyclerView>(R.id.rvCommitteeMembers).adapter = mAdapter
        getCommitteeMembers()
    }

    private fun getCommitteeMembers() {
        object : CallApiHelper<List<CommeteMemberModel>>(mActivity, WebServiceHelper.getComeeteMembers()) {
            override fun successResponse(data: List<CommeteMemberModel>?, response: BaseResponse<List<CommeteMemberModel>>) {
                // Keeps the base class's success handling before the list is used.
                super.successResponse(data, response)
                // A null data field leaves the adapter unchanged.
                data?.let { mAdapter?.add(it) }
            }
        }.execute()
    }
}
