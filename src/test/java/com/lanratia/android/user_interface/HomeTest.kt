/*
 * Checks the home screen: its tab layout, search on the image/text feed, and the menu items that
 * open other screens. Posts are made through add_post before launch, and feed reads back the
 * laid-out rows of the first tab. Search is driven by setting text in edtSearch, and the feed is
 * polled with waitFor until the list answer arrives.
 */
package com.lanratia.android.user_interface

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.tabs.TabLayout
import com.lanratia.android.AppTestBase
import com.lanratia.android.R
import com.lanratia.android.models.UserModel
import com.lanratia.android.user_interface.commetie.CommetieMemberActivity
import com.lanratia.android.user_interface.contaxt_us.ContactsUsActivity
import com.lanratia.android.user_interface.donation.DonationActivity
import com.lanratia.android.user_interface.about.AboutUsActivity
import com.lanratia.android.user_interface.home.HomeActivity
import com.lanratia.android.user_interface.home.SearchActivity
import com.lanratia.android.user_interface.kids.KidsActivity
import com.lanratia.android.user_interface.life_style.LifeStyleActivity
import com.lanratia.android.user_interface.news.NewNewsActivity
import com.lanratia.android.user_interface.post.add.AddPostActivity
import com.lanratia.android.user_interface.profile.ProfileViewActivity
import com.lanratia.android.user_interface.recommanded.NewsActivity
import com.lanratia.android.user_interface.religious.ReligiousActivity
import com.lanratia.android.user_interface.settings.SettingActivity
import com.lanratia.android.user_interface.travelling.TravellingActivity
import com.lanratia.android.views.XTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.fakes.RoboMenuItem

class HomeTest : AppTestBase() {

    /**
     * Creates a text-only post for the user, so the feed has known descriptions.
     */
    private fun post(user: UserModel, descr: String) =
        api("add_post", "auth_key" to user.authKey!!, "upload_type" to "TEXT", "descr" to descr)

    /** The descriptions the image/text tab shows, top to bottom. */
    private fun feed(home: HomeActivity): List<String> {
        val rv = home.homeFragment!!.mBaseFragmentList!![0].requireView().findViewById<RecyclerView>(R.id.rvPost)
        // Looks up each adapter position in the layout manager. mapNotNull drops positions that
        // are not laid out, so only on-screen posts are returned.
        return (0 until rv.adapter!!.itemCount).mapNotNull { rv.layoutManager!!.findViewByPosition(it) }
            .map { it.findViewById<XTextView>(R.id.tvPostDescriptionText).text.toString() }
    }

    @Test
    fun homeHostsSixTabsSearchFiltersTheFeedAndTheMenuOpensEachScreen() {
        val me = signedIn()
        post(me, "Diwali dinner at the hall")
        post(me, "Cricket match on Sunday")
        val home = launch(HomeActivity::class.java).get()
        assertEquals(6, home.findViewById<TabLayout>(R.id.tabMain).tabCount)
        // Every tab's fragment is expected to be added, with a view, right after launch, not only
        // when its tab is selected.
        assertTrue(home.homeFragment!!.mBaseFragmentList!!.all { it.isAdded && it.view != null })
        // Newest first: the cricket post, made second, leads the list.
        waitFor("feed") { feed(home) == listOf("Cricket match on Sunday", "Diwali dinner at the hall") }

        // The lower-case query matches "Cricket", so the search ignores case.
        home.findViewById<EditText>(R.id.edtSearch).setText("cricket")
        waitFor("search") { feed(home) == listOf("Cricket match on Sunday") }

        val screens = listOf(
            R.id.action_search to SearchActivity::class.java, R.id.action_add_post to AddPostActivity::class.java,
            R.id.action_profile to ProfileViewActivity::class.java, R.id.action_religious to ReligiousActivity::class.java,
            R.id.action_kids to KidsActivity::class.java, R.id.action_life_style to LifeStyleActivity::class.java,
            R.id.action_news to NewNewsActivity::class.java, R.id.action_recommendation to NewsActivity::class.java,
            R.id.action_travelling to TravellingActivity::class.java, R.id.action_donation to DonationActivity::class.java,
            R.id.action_committee to CommetieMemberActivity::class.java, R.id.action_contact_us to ContactsUsActivity::class.java,
            R.id.action_about to AboutUsActivity::class.java, R.id.action_settings to SettingActivity::class.java)
        for ((item, screen) in screens) {
            // Each item must be handled (true) and must start exactly the mapped activity. started
            // consumes that intent, so the next item's check sees only its own.
            assertTrue(home.onOptionsItemSelected(RoboMenuItem(item)))
            assertEquals(screen, started(home).javaClass)
        }
    }

    @Test
    fun aSearchWithoutMatchesThenClearedListsTheWholeFeedAgain() {
        post(signedIn(), "Diwali dinner at the hall")
        val home = launch(HomeActivity::class.java).get()
        waitFor("feed") { feed(home).size == 1 }
        val search = home.findViewById<EditText>(R.id.edtSearch)
        // The feed stops its spinner when a list answer is in.
        val spinner = home.homeFragment!!.mBaseFragmentList!![0].requireView().findViewById<SwipeRefreshLayout>(R.id.srlList)
        // Setting the spinner by hand gives a signal for the answer. Without it, the empty-feed
        // check could pass before the search reply is in.
        spinner.isRefreshing = true
        search.setText("no such post")
        waitFor("search answer") { !spinner.isRefreshing }
        assertTrue(feed(home).isEmpty())
        // Clearing the text asks for the unfiltered feed again.
        search.setText("")
        waitFor("feed again") { feed(home) == listOf("Diwali dinner at the hall") }
    }
}
