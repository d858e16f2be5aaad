/*
 * Lists the recommendations of one category. newInstance stores the category id in type. Once the
 * view exists, the fragment attaches a NewsViewAdapter to the RecyclerView and requests that
 * category's items. Each successful response replaces the adapter's contents.
 */
package com.lanratia.android.user_interface.recommanded

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lanratia.android.R
import com.lanratia.android.models.RecommandedModel
import com.lanratia.android.user_interface.BaseFragment
import com.lanratia.android.web_services.CallApiHelper
import com.lanratia.android.web_services.WebServiceHelper
import com.lanratia.android.web_services.responses.BaseResponse

/**
 * Use this fragment to show News List item
 */
class NewsViewFragment : BaseFragment() {

    var mView: View? = null
    /**
     * Category id sent to the web service; it is "" when no id was given.
     */
    var type: String = ""
    private var mAdapter: NewsViewAdapter? = null

    companion object {
        /**
         * A null id becomes "", so getRecommanded always receives a non-null string.
         */
        fun newInstance(type: String? = ""): NewsViewFragment {
            val fragment = NewsViewFragment()
            fragment.type = type ?: ""
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mView = inflater.inflate(R.layout.fragment_recommandation, container, false)
        return mView
    }

    /**
     * The adapter is created and attached before getAllPost runs, because the success callback
     * writes into mAdapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mAdapter = NewsViewAdapter(mActivity)
        requireView().findViewById<RecyclerView>(R.id.rvRecommandation).adapter = mAdapter
        getAllPost()
    }

    private fun getAllPost() {
        object : CallApiHelper<List<RecommandedModel>>(
            mActivity, WebServiceHelper.getRecommanded(type),
        ) {
            /**
             * Clearing before adding makes a repeated request replace the rows instead of
             * appending to them. A null data leaves the list empty.
             */
            override fun successResponse(
                data: List<RecommandedModel>?,
                response: BaseResponse<List<RecommandedModel>>
            ) {
                super.successResponse(data, response)
                mAdapter?.clear()
                data?.let {
                    mAdapter?.add(it)
                }
            }
        }.execute()
    }
}
