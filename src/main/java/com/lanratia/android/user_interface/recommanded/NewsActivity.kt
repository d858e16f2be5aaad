/*
 * Shows recommendation categories as tabs, one page per category. On creation the activity sets up
 * the toolbar, then asks the web service for the category list. When the response arrives, each
 * category that has a title becomes a NewsViewFragment page keyed by its recId, with that title
 * added to a parallel list. Both lists go to a NewsAdapter, which backs the ViewPager that the
 * TabLayout is bound to. No adapter is attached to the pager until that response arrives.
 */
package com.lanratia.android.user_interface.recommanded

import android.content.Intent
import android.os.Bundle

import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.lanratia.android.R
import com.lanratia.android.models.RecommandedTypeModel
import com.lanratia.android.user_interface.BaseAppCompatActivity
import com.lanratia.android.user_interface.BaseFragment
import com.lanratia.android.web_services.CallApiHelper
import com.lanratia.android.web_services.WebServiceHelper
import com.lanratia.android.web_services.responses.BaseResponse

class NewsActivity : BaseAppCompatActivity() {

    private var mBaseFragmentList: MutableList<BaseFragment>? = null
    private var mNewsAdapter: NewsAdapter? = null
    private var mTabTitle: MutableList<String>? = null

    companion object {
        /**
         * Launches this screen from any BaseAppCompatActivity with no extras, since the categories
         * are fetched after the screen starts.
         */
        fun startActivity(activity: BaseAppCompatActivity) {
            activity.startActivity(Intent(activity, NewsActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recommendations)
        setUpToolbar()
        updateToolbar(getString(R.string.title_recommendation))
        setupUi()

    }

    /**
     * Creates the empty lists before the request starts, so the success callback has title and
     * fragment lists to append to.
     */
    private fun setupUi() {
        mBaseFragmentList = ArrayList()
        mTabTitle = ArrayList()
        getRecommendedType()
    }

    private fun getRecommendedType() {
        object : CallApiHelper<List<RecommandedTypeModel>>(
            mActivity,
            WebServiceHelper.getRecommandedType()
        ) {
            /**
             * Example: data [A(title "Local"), B(title null), C(title "World")] gives two pages,
             * built from A.recId and C.recId, with tabs "Local" and "World". B is skipped because
             * a fragment and its title are only ever added together.
             */
            override fun successResponse(
                data: List<RecommandedTypeModel>?,
                response: BaseResponse<List<RecommandedTypeModel>>
            ) {
                super.successResponse(data, response)
                mBaseFragmentList = ArrayList()
                data?.forEach {
                    val title = it.title
                    if (title != null) {
                        mBaseFragmentList?.add(NewsViewFragment.newInstance(it.recId))
                        mTabTitle?.add(title)
                    }
                }
                mNewsAdapter = NewsAdapter(
                    supportFragmentManager,
                    mBaseFragmentList as ArrayList<BaseFragment>,
                    mTabTitle as ArrayList<String>
                )
                // The same ViewPager gets the adapter and is bound to the TabLayout. With
                // autoRefresh true the tabs follow adapter changes and take their labels from
                // getPageTitle.
                findViewById<ViewPager>(R.id.vpMain).adapter = mNewsAdapter
                findViewById<TabLayout>(R.id.tabMain).setupWithViewPager(findViewById<ViewPager>(R.id.vpMain), true)
            }
        }.execute()
    }

}
