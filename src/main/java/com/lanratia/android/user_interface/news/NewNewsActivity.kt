/*
 * Hosts three news fragments in a tabbed ViewPager under a toolbar titled with the news string.
 * setupUi fills the fragment list and the title list in the same order, so index i of each belongs
 * together, and hands both to NewsViewPagerAdapter. Activity results are passed on to every
 * fragment the manager holds.
 */
package com.lanratia.android.user_interface.news

import android.content.Intent
import android.os.Bundle
import com.lanratia.android.R
import com.lanratia.android.user_interface.BaseAppCompatActivity
import com.lanratia.android.user_interface.BaseFragment
import kotlinx.android.synthetic.main.activity_life_style.*

class NewNewsActivity : BaseAppCompatActivity() {
    private var mBaseFragmentList: MutableList<BaseFragment>? = null
    private var mTabTitle: MutableList<String>? = null
    private var mMyViewPagerAdapter: NewsViewPagerAdapter? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_life_style)
        setUpToolbar()
        updateToolbar(getString(R.string.title_news))
        setupUi()
    }

    private fun setupUi() {
        mBaseFragmentList = ArrayList()
        mTabTitle = ArrayList()

        mBaseFragmentList?.add(GujratiNewsFragment())
        mTabTitle?.add(getString(R.string.title_news_gujrati))
        mBaseFragmentList?.add(EnglishNewsFragment())
        mTabTitle?.add(getString(R.string.title_news_english))
        mBaseFragmentList?.add(OthersNewsFragment())
        mTabTitle?.add(getString(R.string.title_news_others))

        // Both lists were assigned just above, so the !! cannot throw at this point.
        mMyViewPagerAdapter = NewsViewPagerAdapter(supportFragmentManager, mBaseFragmentList!!, mTabTitle!!)
        vpMain.adapter = mMyViewPagerAdapter
        tabMain.setupWithViewPager(vpMain, true)
        // Keeps every page alive off screen (3 here), so each tab keeps its loaded list while the
        // user switches tabs. The value 1 is used only if the adapter is null.
        vpMain.offscreenPageLimit = mMyViewPagerAdapter?.count ?: 1
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every page the pager shows (restored ones too, after a rotation) gets the result, and
        // each fragment filters by request code itself.
        supportFragmentManager.fragments.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }


    companion object {
        /**
         * Launches this screen from any BaseAppCompatActivity.
         */
        fun startActivity(activity: BaseAppCompatActivity) {
            activity.startActivity(Intent(activity, NewNewsActivity::class.java))
        }
    }
}
