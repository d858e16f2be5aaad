/*
 * Hosts another user's profile as three tabs: basic details, family tree and posts. onCreate needs
 * a "data" string extra holding the user id and leaves the screen without it. It then fetches the
 * user through CallApiHelper, and the fragments and pager are built in setupUi only when that
 * request succeeds, so no tabs exist until the response arrives. The fetched UserModel reaches the
 * details and tree fragments through one shared bundle and the posts fragment through newInstance.
 */
package com.lanratia.android.user_interface.profile_other

import android.content.Intent
import android.os.Bundle
import android.view.Menu

import com.google.android.material.tabs.TabLayout
import com.lanratia.android.R
import com.lanratia.android.models.UserModel
import com.lanratia.android.user_interface.BaseAppCompatActivity
import com.lanratia.android.user_interface.BaseFragment
import com.lanratia.android.user_interface.home.MyViewPagerAdapter
import com.lanratia.android.user_interface.post.list.MyPostFragment
import com.lanratia.android.user_interface.tree.OtherFamilyTreeFragment
import com.lanratia.android.utilities.NonSwipeableViewPager
import com.lanratia.android.web_services.CallApiHelper
import com.lanratia.android.web_services.WebServiceHelper
import com.lanratia.android.web_services.responses.BaseResponse

class OtherProfileViewActivity : BaseAppCompatActivity() {

    private var mUserData: UserModel? = null
    private var mUserId: String? = null

    /**
     * Null until setupUi runs; the order of entries sets the tab positions that setupTabIcons
     * relies on.
     */
    var mBaseFragmentList: MutableList<BaseFragment>? = null
    private var mMyViewPagerAdapter: MyViewPagerAdapter? = null

    private var mOtherBasicDetailsFragment: OtherBasicDetailsFragment? = null
    private var mMyPostFragment: MyPostFragment? = null
    private var mFamilyTree: OtherFamilyTreeFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_view)

        setUpToolbar()
        updateToolbar(getString(R.string.title_profile))

        // Returning right after onBackPressed keeps the request from being sent without an id.
        if (!intent.hasExtra("data")) {
            onBackPressed()
            return
        }

        mUserId = intent.getStringExtra("data")

        getUserDetails()
    }

    private fun getUserDetails() {
        object :
            CallApiHelper<UserModel>(
                mActivity,
                WebServiceHelper.getUserDetails(mUserId ?: "")
            ) {
            override fun successResponse(data: UserModel?, response: BaseResponse<UserModel>) {
                super.successResponse(data, response)
                mUserData = data
                // The UI is built only on success, so a failed request leaves the screen without
                // tabs.
                setupUi()
            }
        }.execute()
    }

    private fun setupUi() {
        mBaseFragmentList = arrayListOf()

        mMyPostFragment = MyPostFragment.newInstance(
            mUserData?.id ?: "",
            mUserData!!
        )
        mFamilyTree = OtherFamilyTreeFragment()
        mOtherBasicDetailsFragment = OtherBasicDetailsFragment()

        // The same Bundle instance is set as the arguments of both fragments.
        val bundle = Bundle()
        bundle.putParcelable("data", mUserData)
        mFamilyTree?.arguments = bundle
        mOtherBasicDetailsFragment?.arguments = bundle

        // Adding in this order fixes positions 0, 1 and 2 as details, tree and posts.
        mBaseFragmentList?.add(mOtherBasicDetailsFragment!!)
        mBaseFragmentList?.add(mFamilyTree!!)
        mBaseFragmentList?.add(mMyPostFragment!!)

        val vpMain = findViewById<NonSwipeableViewPager>(R.id.vpMain)
        val tabMain = findViewById<TabLayout>(R.id.tabMain)
        mMyViewPagerAdapter = MyViewPagerAdapter(supportFragmentManager, mBaseFragmentList as ArrayList<BaseFragment>)
        vpMain.adapter = mMyViewPagerAdapter
        tabMain.setupWithViewPager(vpMain, true)
        // Icons can only be set after setupWithViewPager, because that call creates the tabs from
        // the adapter.
        setupTabIcons()
        // Setting the limit to the page count keeps all three pages alive, so switching tabs does
        // not rebuild them; it falls back to 1 if the adapter is null.
        vpMain.offscreenPageLimit = mMyViewPagerAdapter?.count ?: 1
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.invisible, menu)
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are passed on to the posts fragment; before setupUi the fragment is null and the
        // result is dropped.
        mMyPostFragment?.onActivityResult(requestCode, resultCode, data)
    }

    private fun setupTabIcons() {
        val tabMain = findViewById<TabLayout>(R.id.tabMain)
        tabMain.getTabAt(0)?.setIcon(R.drawable.ic_profile)
        tabMain.getTabAt(1)?.setIcon(R.drawable.ic_tree)
        tabMain.getTabAt(2)?.setIcon(R.drawable.ic_news)
    }
}
