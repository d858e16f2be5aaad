/*
 * Shows the logged-in user's own profile in a two-tab pager: basic details and the user's posts.
 * onCreate requests the user's details from the web service. Only the success callback stores the
 * result through Helper.setUser and builds the tabs, so the pager stays empty until that call
 * succeeds. The posts fragment is kept in a field so that activity results can be forwarded to it.
 */
package com.lanratia.android.user_interface.profile

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.google.android.material.tabs.TabLayout
import com.lanratia.android.R
import com.lanratia.android.models.UserModel
import com.lanratia.android.user_interface.BaseAppCompatActivity
import com.lanratia.android.user_interface.BaseFragment
import com.lanratia.android.user_interface.home.MyViewPagerAdapter
import com.lanratia.android.user_interface.post.list.MyPostFragment
import com.lanratia.android.utilities.Helper
import com.lanratia.android.utilities.NonSwipeableViewPager
import com.lanratia.android.utilities.UiHelper
import com.lanratia.android.web_services.CallApiHelper
import com.lanratia.android.web_services.WebServiceHelper
import com.lanratia.android.web_services.responses.BaseResponse

class ProfileViewActivity : BaseAppCompatActivity() {


    var mBaseFragmentList: MutableList<BaseFragment>? = null
    private var mMyPostFragment: MyPostFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_view)
        setUpToolbar()
        updateToolbar(getString(R.string.title_profile))
        getUserDetails()
    }

    private fun getUserDetails() {
        object : CallApiHelper<UserModel>(mActivity,
            WebServiceHelper.getUserDetails(Helper.getuserId())) {
            override fun successResponse(data: UserModel?, response: BaseResponse<UserModel>) {
                super.successResponse(data, response)
                // Keeps the previously stored myTree when the fresh response has none, so
                // replacing the stored user does not drop it.
                if (data?.myTree == null && data != null) data.myTree = Helper.getUser()?.myTree
                Helper.setUser(data)
                setupUi()
            }
        }.execute()
    }

    private var mMyViewPagerAdapter: MyViewPagerAdapter? = null

    private fun setupUi() {
        mBaseFragmentList = ArrayList()

        // Reads the user that setUser has just stored in the callback, so setupUi must run after
        // that store.
        mMyPostFragment = MyPostFragment.newInstance(user = Helper.getUser()!!)

        // List order fixes tab order: index 0 is basic details and index 1 is posts. This matches
        // the icons assigned in setupTabIcons.
        mBaseFragmentList?.add(BasicDetailsFragment())
        mBaseFragmentList?.add(mMyPostFragment!!)

        mMyViewPagerAdapter =
            MyViewPagerAdapter(supportFragmentManager, mBaseFragmentList!!)
        val vpMain = findViewById<NonSwipeableViewPager>(R.id.vpMain)
        vpMain.adapter = mMyViewPagerAdapter
        findViewById<TabLayout>(R.id.tabMain).setupWithViewPager(vpMain, true)
        setupTabIcons()
        // Setting the limit to the page count (2 here) keeps both fragments alive instead of
        // recreating them when the user switches tabs.
        vpMain.offscreenPageLimit = mMyViewPagerAdapter?.count ?: 1

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.profile, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_edit_profile -> {
                UiHelper.startBasicDetailsActivity(mActivity)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passed on explicitly so that the posts fragment receives every result this activity
        // gets.
        mMyPostFragment?.onActivityResult(requestCode, resultCode, data)
    }

    private fun setupTabIcons() {
        val tabMain = findViewById<TabLayout>(R.id.tabMain)
        // Runs after setupWithViewPager has created the tabs. Before that, getTabAt would return
        // null and the ?. would skip setting the icon.
        tabMain.getTabAt(1)?.setIcon(R.drawable.ic_news)
        tabMain.getTabAt(0)?.setIcon(R.drawable.ic_profile)
    }

}
