/*
 * Runs the app's root screen. onCreate sets the toolbar title, wires the search field to the
 * HomeViewModel that HomeFragment's tabs share, and puts a new HomeFragment into flHome. Activity
 * results go on to that fragment, and each menu entry opens another screen through UiHelper. Other
 * screens come back here through the companion's startActivity, which can also make Home the only
 * screen left in the task.
 */
package com.lanratia.android.user_interface.home

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText

import androidx.lifecycle.ViewModelProvider

import com.lanratia.android.R
import com.lanratia.android.user_interface.BaseAppCompatActivity
import com.lanratia.android.utilities.UiHelper

/**
 * Home: hosts HomeFragment's tabs, sets the activity-scoped HomeViewModel's searchText from the
 * search field, and its menu opens the other screens.
 */
class HomeActivity : BaseAppCompatActivity() {

    /**
     * Read by the messaging service to reach the chat tab.
     */
    var homeFragment: HomeFragment? = null
        /**
         * Only onCreate sets it, so it is null before then and afterwards holds the fragment
         * created by the latest onCreate.
         */
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        setUpToolbar()
        // Home is the root screen, so it has no up arrow.
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        updateToolbar(getString(R.string.app_name))

        // The same store the tabs use with ViewModelProvider(mActivity), so they observe this
        // instance.
        val viewModel = ViewModelProvider(this).get(HomeViewModel::class.java)
        // afterTextChanged pushes the whole field text on every edit, so observers of searchText
        // get a new value per keystroke; the other two callbacks are required by TextWatcher and
        // do nothing.
        findViewById<EditText>(R.id.edtSearch).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                viewModel.searchText.value = editable.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // A fresh fragment is made on every onCreate; after recreation, replace removes whatever
        // the FragmentManager restored into flHome, so the field always points at the fragment in
        // the layout.
        homeFragment = HomeFragment.newInstance()
        supportFragmentManager.beginTransaction().replace(R.id.flHome, homeFragment!!).commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Likes, comments (COMMENT_REQUEST_CODE), crops and added family members
        // (REQUEST_CODE_ADD_FAMILY) come back here; the tabs handle them.
        homeFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_home, menu)
        return true
    }

    /**
     * Known entries open their screen and return true so the event counts as handled; any other id
     * goes to the superclass, which decides whether it was handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_search -> UiHelper.startSearchActivity(mActivity)
            R.id.action_add_post -> UiHelper.startAddPostActivity(mActivity)
            R.id.action_profile -> UiHelper.startProfileView(mActivity)
            R.id.action_religious -> UiHelper.startReligious(mActivity)
            R.id.action_kids -> UiHelper.startKidsActivity(mActivity)
            R.id.action_life_style -> UiHelper.startLifeStyleActivity(mActivity)
            R.id.action_news -> UiHelper.startNewNewsActivity(mActivity)
            R.id.action_recommendation -> UiHelper.startNewsActivity(mActivity)
            R.id.action_travelling -> UiHelper.startTravellingActivity(mActivity)
            R.id.action_donation -> UiHelper.startDonationActivity(mActivity)
            R.id.action_committee -> UiHelper.startCommetieMemberActivity(mActivity)
            R.id.action_contact_us -> UiHelper.startContactsUsActivity(mActivity)
            R.id.action_about -> UiHelper.startAboutUsActivity(mActivity)
            R.id.action_settings -> UiHelper.startSettingActivity(mActivity)
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    companion object {
        /**
         * With clearTop the task is cleared, Home becomes its root and the caller finishes.
         */
        fun startActivity(activity: BaseAppCompatActivity, clearTop: Boolean) {
            val intent = Intent(activity, HomeActivity::class.java)
            if (clearTop) {
                // Assigning flags replaces the intent's flags; CLEAR_TASK takes effect only
                // together with NEW_TASK, and it removes every activity of the task, the caller
                // included, before Home starts.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            }
            activity.startActivity(intent)
            if (clearTop) {
                activity.finish()
            }
        }
    }
}
