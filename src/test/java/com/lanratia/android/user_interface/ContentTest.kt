/*
 * Checks the content screens reached from Home's menu: religious, kids, life style, news,
 * recommendations, donation, profile pages, contact and committee. Most tests pick a menu item on
 * Home, take the started activity and read the titles of the rows that are laid out, tab by tab
 * where the screen has a pager. Lists fill asynchronously, so every read first waits for the
 * adapter to reach a count and then idles the main looper so the rows get laid out. Items can be
 * added on the back end with server.publish before a screen loads or between refreshes. Searching
 * goes through the HomeViewModel that a screen's lists share.
 */
package com.lanratia.android.user_interface

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.lanratia.android.AppTestBase
import com.lanratia.android.R
import com.lanratia.android.models.KidsModel
import com.lanratia.android.user_interface.home.HomeActivity
import com.lanratia.android.user_interface.home.HomeViewModel
import com.lanratia.android.user_interface.life_style.HelthLifeStyleFragment
import com.lanratia.android.user_interface.life_style.LifeStyleActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class ContentTest : AppTestBase() {

    /**
     * Returns the screen that a Home menu item opens; started takes that screen from Home's queue.
     */
    private fun fromHome(item: Int): Activity {
        signedIn()
        val home = launch(HomeActivity::class.java).get()
        home.onOptionsItemSelected(RoboMenuItem(item))
        return started(home)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    /** The texts of [id] in the rows the list shows, once it has [count] items. */
    private fun texts(list: RecyclerView, count: Int = 1, id: Int = R.id.tvTitle): List<String> {
        waitFor("list") { (list.adapter?.itemCount ?: 0) >= count }
        idle()
        // Only laid-out children are read, so the result is the rows on screen, not every adapter
        // item; that is why the paging test scrolls before reading.
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(id).text.toString() }
    }

    /** Each tab's title and the titles its list shows. */
    private fun tabs(screen: Activity, list: Int = R.id.rvPost, id: Int = R.id.tvTitle): Map<String, List<String>> {
        val pager = screen.findViewById<ViewPager>(R.id.vpMain)
        val tabs = screen.findViewById<TabLayout>(R.id.tabMain)
        waitFor("tabs") { tabs.tabCount > 0 }
        return (0 until tabs.tabCount).associate { i ->
            tabs.getTabAt(i)!!.select()
            val page = (pager.adapter as FragmentStatePagerAdapter).getItem(i).requireView()
            tabs.getTabAt(i)!!.text.toString() to texts(page.findViewById(list), id = id)
        }
    }

    /**
     * Takes the intent off the queue, so each call sees the next start.
     */
    private fun opened(from: Activity): Intent = shadowOf(from).nextStartedActivity

    /**
     * A published item of type "1" with its id as a string and a link built from the id.
     */
    private fun item(id: Int, title: String) = JsonObject().apply {
        addProperty("id", id.toString()); addProperty("type", "1"); addProperty("title", title)
        addProperty("url", "https://example.org/$id")
    }

    @Test
    fun contentScreensListTheirTypeAndAnImageOpensItsLink() {
        signedIn()
        val home = launch(HomeActivity::class.java).get()
        // Each menu item is picked on the same Home, and started takes the screen it opened.
        fun open(item: Int) = home.onOptionsItemSelected(RoboMenuItem(item)).let { started(home) }

        assertEquals(listOf("Morning aarti", "Hanuman Chalisa"), texts(open(R.id.action_religious).findViewById(R.id.rvPost), 2))
        val kids = open(R.id.action_kids)
        assertEquals(listOf("Gujarati alphabet song", "Counting rhymes"), texts(kids.findViewById(R.id.rvPost), 2))
        assertEquals(mapOf("Health" to listOf("Ten minute walk after meals", "Morning yoga for beginners"),
            "Food" to listOf("Khaman dhokla recipe", "Undhiyu recipe")), tabs(open(R.id.action_life_style)))
        val news = open(R.id.action_news)
        assertEquals(mapOf("Gujarati" to listOf("Sandesh", "Gujarat Samachar"), "English" to listOf("The Hindu", "The Times of India"),
            "Others" to listOf("Divya Bhaskar", "BBC News")), tabs(news))

        // Row 1's image opens the item's link as a view intent.
        kids.findViewById<RecyclerView>(R.id.rvPost).getChildAt(1).findViewById<View>(R.id.imgPost).performClick()
        assertEquals("https://www.youtube.com/watch?v=kids1", opened(kids).dataString)
        // A link without a scheme opens over http.
        val pager = news.findViewById<ViewPager>(R.id.vpMain)
        (pager.adapter as FragmentStatePagerAdapter).getItem(0).requireView().findViewById<RecyclerView>(R.id.rvPost)
            .getChildAt(1).findViewById<View>(R.id.imgPost).performClick()
        assertEquals(Intent.ACTION_VIEW to "http://www.gujaratsamachar.com", opened(news).let { it.action to it.dataString })

        // After a rotation, an edited item that comes back as a result reaches the tab shown.
        home.onOptionsItemSelected(RoboMenuItem(R.id.action_life_style))
        // recreate rebuilds the screen as a rotation would, so the health fragment found next is
        // the restored one.
        val lifeStyle = Robolectric.buildActivity(LifeStyleActivity::class.java, opened(home)).setup().recreate().get()
        val health = lifeStyle.supportFragmentManager.fragments.filterIsInstance<HelthLifeStyleFragment>().single()
        val healthList = health.requireView().findViewById<RecyclerView>(R.id.rvPost)
        texts(healthList, 2)
        val request = Intent(lifeStyle, LifeStyleActivity::class.java)
        // With this request code, a RESULT_OK result carrying a KidsModel under "data" replaces
        // the item with the same id, "2", in the shown list: its title changes and its place
        // stays.
        lifeStyle.startActivityForResult(request, 10223)
        shadowOf(lifeStyle).receiveResult(request, Activity.RESULT_OK, Intent().putExtra("data", KidsModel(id = "2", title = "Twenty minute walk")))
        assertEquals(listOf("Twenty minute walk", "Morning yoga for beginners"), texts(healthList))
    }

    @Test
    fun aListPagesOnScrollAndRefreshesOnPull() {
        // Eleven items join the two already published, 13 in all; pages hold 10, newest first.
        for (id in 3..13) server.publish("religious", item(id, "Bhajan $id"))
        val religious = fromHome(R.id.action_religious)
        val list = religious.findViewById<RecyclerView>(R.id.rvPost)
        assertEquals("Bhajan 13", texts(list, 10).first())
        // A pull that finds nothing newer leaves paging on.
        val layout = religious.findViewById<SwipeRefreshLayout>(R.id.srlList)
        // A pull that finds nothing newer ends refreshing and leaves paging on.
        pull(layout)
        waitFor("empty refresh") { !layout.isRefreshing }

        // Scrolling to the tenth row loads the next page with the last 3 items, the oldest at the
        // end.
        list.scrollToPosition(9)
        idle()
        waitFor("next page") { list.adapter!!.itemCount == 13 }
        list.scrollToPosition(12)
        assertEquals("Hanuman Chalisa", texts(list, 13).last())
        answered("end of the list")
        idle()

        // A newer post goes on top.
        server.publish("religious", item(14, "Bhajan 14"))
        pull(layout)
        // The pull puts the new item on top, making 14.
        waitFor("refresh") { list.adapter!!.itemCount == 14 && !layout.isRefreshing }
        list.scrollToPosition(0)
        assertEquals("Bhajan 14", texts(list).first())

        // A search after paging ended lists the matches and pages through them again.
        search(religious, "bhajan")
        assertEquals("Bhajan 14", texts(list, 10).first())
        list.scrollToPosition(9)
        idle()
        // Twelve items match "bhajan" (ids 3 to 14): a first page of 10, then 2 more after the
        // scroll.
        waitFor("next page of matches") { list.adapter!!.itemCount == 12 }

        // A search reloads a list with its matches only.
        val kids = fromHome(R.id.action_kids)
        val kidsList = kids.findViewById<RecyclerView>(R.id.rvPost)
        texts(kidsList, 2)
        search(kids, "count")
        assertEquals(listOf("Counting rhymes"), texts(kidsList))
    }

    /** Sets the search text that the screen's lists share, as a search field of its host does. */
    private fun search(screen: Activity, text: String) {
        // Taking the view model from the activity's store reaches the instance the screen's
        // fragments share; setting searchText starts their search.
        ViewModelProvider(screen as ViewModelStoreOwner).get(HomeViewModel::class.java).searchText.value = text
    }

    @Test
    fun recommendationsHaveATabPerTitledType() {
        // The recommendations screen uses its own list and name ids.
        val tabs = tabs(fromHome(R.id.action_recommendation), R.id.rvRecommandation, R.id.tvName)
        assertEquals(mapOf("Doctors" to listOf("Dr. Kavita Desai", "Dr. Mehul Shah"), "Lawyers" to listOf("Adv. Rakesh Joshi")), tabs)
    }

    @Test
    fun donationDetailsCanEachBeCopied() {
        val donation = fromHome(R.id.action_donation)
        val number = donation.findViewById<TextView>(R.id.tvAccountNumber)
        waitFor("details") { number.text.isNotEmpty() }
        val clipboard = donation.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Each copy button puts its field's text in the clipboard as the first item, replacing
        // what was there.
        for ((copy, text) in listOf(R.id.copyType to "Savings", R.id.copyAccountNumber to "32145698712",
                R.id.copyBankName to "State Bank of India", R.id.copyCheckName to "Lanratia Samaj Trust", R.id.copyRouting to "SBIN0001234")) {
            donation.findViewById<View>(copy).performClick()
            assertEquals(text, clipboard.primaryClip!!.getItemAt(0).text.toString())
        }
        assertEquals("Copied", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun profilePagesShowTheirHtml() {
        val profile = fromHome(R.id.action_profile)
        waitFor("details") { profile.findViewById<View>(R.id.llHelp) != null }
        // A null row opens About from Home's menu; otherwise the row on the profile screen is
        // clicked. Either way, the page's HTML is read from what the WebView was given through
        // loadData.
        fun page(row: Int?): String {
            val screen = if (row == null) launch(HomeActivity::class.java).get().let { home ->
                home.onOptionsItemSelected(RoboMenuItem(R.id.action_about)).let { started(home) }
            } else profile.findViewById<View>(row).performClick().let { started(profile) }
            val web = shadowOf(screen.findViewById<WebView>(R.id.webData))
            waitFor("page") { web.lastLoadData != null }
            return web.lastLoadData.data
        }
        // Help and Terms of service show the same terms page.
        assertTrue(page(R.id.llHelp).contains("<h2>Terms and conditions</h2>"))
        assertTrue(page(R.id.llPrivacy).contains("<h2>Privacy policy</h2>"))
        assertTrue(page(R.id.llTermsOfService).contains("<h2>Terms and conditions</h2>"))
        // Home's menu opens the About page (the screen's default).
        assertTrue(page(null).contains("<h2>About us</h2>"))
    }

    @Test
    fun contactUsChecksEachFieldThenSendsAndCloses() {
        val contact = fromHome(R.id.action_contact_us)
        // Returns the latest toast, which names the first field that failed.
        fun submit(email: String, subject: String, description: String): String? {
            contact.findViewById<TextView>(R.id.edtEmailAddress).text = email
            contact.findViewById<TextView>(R.id.edtSubject).text = subject
            contact.findViewById<TextView>(R.id.edtDescription).text = description
            contact.findViewById<View>(R.id.btnSubmit).performClick()
            return ShadowToast.getTextOfLatestToast()
        }
        // The checks run in order: email format, then a subject that is blank once spaces are
        // ignored, then a description.
        assertEquals("Please enter a valid email address", submit("asha@example", "Hall", "Is it free?"))
        assertEquals("Please enter a subject", submit("asha@example.com", " ", "Is it free?"))
        assertEquals("Please enter a description", submit("asha@example.com", "Hall", ""))
        assertFalse(contact.isFinishing)

        // Valid input is sent, and the screen closes once the back end answers, with its thanks as
        // the last toast.
        submit("asha@example.com", "Hall booking", "Is the hall free on Sunday?")
        waitFor("answer") { contact.isFinishing }
        assertEquals("Thank you for contacting us, we will get back to you soon", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun committeeMembersShowDetailsAndOpenMapAndDialer() {
        val committee = fromHome(R.id.action_committee)
        val list = committee.findViewById<RecyclerView>(R.id.rvCommitteeMembers)
        assertEquals(listOf("Jayantibhai Patel", "Hemaben Trivedi", "Nileshbhai Modi"), texts(list, 3, R.id.tvName))
        // Row 1 is the second member.
        val row = list.getChildAt(1)
        assertEquals(listOf("Secretary", "5 Gandhi Road, Vadodara", "9824022222"),
            listOf(R.id.tvType, R.id.tvAddress, R.id.tvNumber).map { row.findViewById<TextView>(it).text.toString() })

        // The address opens a maps query with the address as plain text; the number opens the
        // dialer without placing a call.
        row.findViewById<View>(R.id.tvAddress).performClick()
        assertEquals("http://maps.google.com/maps?q=5 Gandhi Road, Vadodara", opened(committee).data.toString())
        row.findViewById<View>(R.id.tvNumber).performClick()
        assertEquals(Intent.ACTION_DIAL to "tel:9824022222", opened(committee).let { it.action to it.dataString })
    }
}
