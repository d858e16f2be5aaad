/*
 * Hosts a family member's profile. The UserModel arrives in the launching intent under "data" and
 * is forwarded under the same key to a FamilyBasicDetailsFragment placed in flMain. The same model
 * decides which toolbar menu is shown. onResume invalidates the options menu, so
 * onCreateOptionsMenu reruns isMenuVisible each time the screen comes back.
 */
package com.lanratia.android.user_interface.profile

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.lanratia.android.R
import com.lanratia.android.models.UserModel
import com.lanratia.android.user_interface.BaseAppCompatActivity
import com.lanratia.android.user_interface.BaseFragment
import com.lanratia.android.utilities.Helper
import com.lanratia.android.utilities.UiHelper

class FamilyProfileViewActivity : BaseAppCompatActivity() {

    var mBaseFragmentList: MutableList<BaseFragment>? = null
    private var mUserData: UserModel? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_family_profile_view)
        setUpToolbar()
        updateToolbar(getString(R.string.title_profile))
        mUserData = intent.getParcelableExtra("data")
        val transaction = supportFragmentManager.beginTransaction()
        val basicDetailsFragment = FamilyBasicDetailsFragment()
        val bundle = Bundle()
        bundle.putParcelable("data", mUserData)
        basicDetailsFragment.arguments = bundle
        transaction.replace(R.id.flMain, basicDetailsFragment)
        transaction.commit()
    }

    override fun onResume() {
        super.onResume()
        invalidateOptionsMenu()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        when {
            isMenuVisible() -> menuInflater.inflate(R.menu.profile, menu)
            else -> menuInflater.inflate(R.menu.invisible, menu)
        }
        return true
    }

    /**
     * Returns true only when the profile's passTxt is null or blank and its createdBy matches the
     * logged-in user id, ignoring case. With no user data, createdBy becomes "" and passTxt counts
     * as blank.
     */
    fun isMenuVisible(): Boolean {
        val userID = Helper.getuserId()
        val userCreatedID = mUserData?.createdBy ?: ""
        return mUserData?.passTxt.isNullOrBlank() && userCreatedID.equals(userID, true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when (item.itemId) {
            R.id.action_edit_profile -> {
                // Nothing is launched when mUserData is null, but the item is still reported as
                // handled.
                mUserData?.let { UiHelper.startFamilyBasicDetailsActivity(mActivity, it) }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

}
