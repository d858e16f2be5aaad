/*
 * Hosts two tabs, a health list and a food list, in a ViewPager tied to a TabLayout, below a
 * toolbar titled from resources. setupUi builds the fragment list and the title list in matching
 * order, and MyViewPagerAdapter pairs them by position. onActivityResult passes every result on to
 * all fragments in the fragment manager. The companion's startActivity opens this screen from any
 * BaseAppCompatActivity.
 */
package com.lanratia.android.user_interface.life_style

import android.content.Intent
import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.lanratia.android.R
import com.lanratia.android.user_interface.BaseAppCompatActivity
import com.lanratia.android.user_interface.BaseFragment

/**
 * [LifeStyleActivity] [BaseAppCompatActivity] subclass.
 */

class LifeStyleActivity : BaseAppCompatActivity() {

    private val mainType = "2"
    private var mTabTitle: ArrayList<String>? = null
    private var mBaseFragmentList: ArrayList<BaseFragment>? = null
    private var mMyViewPagerAdapter: MyViewPagerAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_life_style)

        setUpToolbar()
        updateToolbar(getString(R.string.title_life_style))

        setupUi()
    }

    private fun setupUi() {
        mBaseFragmentList = ArrayList()
        mTabTitle = ArrayList<String>()

        // Add Helth Fragment
        mBaseFragmentList?.add(HelthLifeStyleFragment())
        mTabTitle?.add(getString(R.string.title_helth))

        // Add Food Fragment
        mBaseFragmentList?.add(FoodLifeStyleFragment())
        mTabTitle?.add(getString(R.string.title_food))

        // Both lists must keep the same length and order, since the adapter reads the title at the
        // same position.
        mMyViewPagerAdapter = MyViewPagerAdapter(supportFragmentManager, mBaseFragmentList!!, mTabTitle!!)
        findViewById<ViewPager>(R.id.vpMain).adapter = mMyViewPagerAdapter
        // With autoRefresh set to true, the tabs are rebuilt whenever the adapter's data changes.
        findViewById<TabLayout>(R.id.tabMain).setupWithViewPager(findViewById<ViewPager>(R.id.vpMain), true)
        // With two pages the limit is 2, so neither tab is torn down when switching and each keeps
        // its loaded rows.
        findViewById<ViewPager>(R.id.vpMain).offscreenPageLimit = mMyViewPagerAdapter?.count ?: 1

    }

    /**
     * Set result as a pass to the child fragment
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Every result goes to every tab fragment the pager shows (restored ones too, after a
        // rotation), and each fragment checks the request code itself.
        for (item in supportFragmentManager.fragments) {
            // This includes fragments other than the tabs, so each fragment that gets a result
            // must ignore request codes that are not its own.
            item.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        /**
         * Launches from the given activity with no extras; nothing is returned to the caller.
         */
        fun startActivity(activity: BaseAppCompatActivity) {
            activity.startActivity(Intent(activity, LifeStyleActivity::class.java))
        }
    }
}
