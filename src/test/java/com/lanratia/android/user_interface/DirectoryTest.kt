/*
 * Drives the home screen's directory tab in Robolectric against the test API: members are
 * registered through the API, then their rows are read back from each gender tab's RecyclerView.
 * openDirectory must run before names or row, because it selects the tab and idles the looper so
 * the gender fragments exist. names idles briefly before reading rows, so callers poll it inside
 * waitFor rather than reading once. The second test checks the intents a row and its detail card
 * start.
 */
package com.lanratia.android.user_interface

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.lanratia.android.AppTestBase
import com.lanratia.android.R
import com.lanratia.android.user_interface.derectories.DirectoryFragment
import com.lanratia.android.user_interface.derectories.DirectoryGenderFragment
import com.lanratia.android.user_interface.derectories.ViewDirectoryDialogFragment
import com.lanratia.android.user_interface.home.HomeActivity
import com.lanratia.android.user_interface.profile_other.OtherProfileViewActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class DirectoryTest : AppTestBase() {


    private fun register(email: String, fname: String, gender: String, vararg more: Pair<String, String>) =
        api("register", "email" to email, "password" to "secret1", "fname" to fname, "lname" to "Shah",
            "gender" to gender, "mobile" to "99887" + email.length.toString().padStart(5, '0'), *more)["data"]
            .asJsonObject["id"].asString

    /** Home with the directory tab selected; its two gender tabs by gender code. */
    private fun openDirectory(home: HomeActivity): Map<String, DirectoryGenderFragment> {
        // Tab 3 is the directory. Idling the main looper lets the tab switch attach
        // DirectoryFragment's children before they are read.
        home.homeFragment!!.requireView().findViewById<TabLayout>(R.id.tabMain).getTabAt(3)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        val directory = home.homeFragment!!.mBaseFragmentList!![3] as DirectoryFragment
        // Keyed by genderType, so callers ask for "F" or "M". A duplicate gender would leave only
        // the last fragment.
        return directory.childFragmentManager.fragments.filterIsInstance<DirectoryGenderFragment>().associateBy { it.genderType }
    }

    private fun list(tab: DirectoryGenderFragment) = tab.mView.findViewById<RecyclerView>(R.id.rvPost)

    /** The names the tab's rows show, after a layout pass. */
    private fun names(tab: DirectoryGenderFragment): List<String> {
        // The 50 ms idle lets pending adapter updates lay out. Only rows that are laid out count
        // as children, so this reads the visible rows, not the whole data set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        val rv = list(tab)
        return (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.tvUserName).text.toString() }
    }

    private fun row(tab: DirectoryGenderFragment, name: String): View {
        val rv = list(tab)
        // first throws if no visible row shows that name.
        return (0 until rv.childCount).map { rv.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tvUserName).text.toString() == name }
    }

    @Test
    fun genderTabsListMembersFilteredBySearchAndRefreshedOnPull() {
        register("meera@example.com", "Meera", "F")
        register("ravi@example.com", "Ravi", "M")
        signedIn()
        val controller = launch(HomeActivity::class.java)
        val home = controller.get()
        val tabs = openDirectory(home)
        waitFor("both tabs") { names(tabs.getValue("F")).size == 2 && names(tabs.getValue("M")).isNotEmpty() }
        // The female tab holds Asha Patel, whom this test did not register, ahead of Meera. The
        // assertion fixes the order.
        assertEquals(listOf("Asha Patel", "Meera Shah"), names(tabs.getValue("F")))
        assertEquals(listOf("Ravi Shah"), names(tabs.getValue("M")))

        // The padded, lower-case query is expected to match "Meera Shah", so the search ignores
        // surrounding spaces and case.
        home.findViewById<EditText>(R.id.edtSearch).setText(" mee ")
        waitFor("filtered") { names(tabs.getValue("F")) == listOf("Meera Shah") }

        register("meenal@example.com", "Meenal", "F")
        // The pull refreshes from the API while the " mee " filter stays applied, so the new
        // member joins and Asha stays hidden.
        pull(tabs.getValue("F").mView.findViewById(R.id.srlList))
        waitFor("refreshed") { names(tabs.getValue("F")) == listOf("Meenal Shah", "Meera Shah") }

        // A configuration change rebuilds the screen with the system's copies of the tabs.
        controller.recreate()
    }

    @Test
    fun rowCallsAndMapsAndItsCardOpensProfilePhoneAndEmail() {
        // The extra fields feed the map query checked below.
        val id = register("meera@example.com", "Meera", "F", "address" to "Flat #4, 12 MG Road", "city" to "0",
            "home_town" to "Surat", "state" to "Gujarat")
        signedIn()
        val home = launch(HomeActivity::class.java).get()
        val female = openDirectory(home).getValue("F")
        waitFor("list") { names(female).contains("Meera Shah") }
        val meera = row(female, "Meera Shah")

        meera.findViewById<View>(R.id.imgCall).performClick()
        val dial = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:9988700017", dial.data.toString())
        meera.findViewById<View>(R.id.imgLocation).performClick()
        // The query joins address, home_town, city and state in that order, with bare commas.
        assertEquals("Flat #4, 12 MG Road,Surat,0,Gujarat", shadowOf(home).nextStartedActivity.data.getQueryParameter("q"))

        meera.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The detail card is a dialog fragment hosted by the gender tab's child manager. single
        // fails if none or several are open.
        val card = female.childFragmentManager.fragments.filterIsInstance<ViewDirectoryDialogFragment>().single().requireView()
        assertEquals("Meera Shah", card.findViewById<TextView>(R.id.tvName).text.toString())
        assertEquals("Surat", card.findViewById<TextView>(R.id.tvCity).text.toString())
        card.findViewById<View>(R.id.imgUser).performClick()
        val profile = shadowOf(home).nextStartedActivity
        assertEquals(OtherProfileViewActivity::class.java.name, profile.component!!.className)
        assertEquals(id, profile.getStringExtra("data"))
        card.findViewById<View>(R.id.llPhone).performClick()
        assertEquals("tel:9988700017", shadowOf(home).nextStartedActivity.data.toString())
        card.findViewById<View>(R.id.llEmail).performClick()
        val chooser = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The email action arrives wrapped in a chooser, so the real intent is read from
        // EXTRA_INTENT.
        val email = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(listOf("meera@example.com"), email.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
    }
}
