/*
 * Robolectric tests that drive the profile screens as a user would: the own profile with its
 * details and posts, the edit form, another user's profile reached from the family tree, and the
 * relatives list with its add, edit and delete sheets. Each test seeds accounts and data through
 * api(...) and opens screens through HomeActivity's menu or by taps, then started(...). It polls
 * with waitFor until the views show the expected state, and often checks the stored record through
 * user(...) or api(...) as well. The private helpers keep no state: they find views by a recursive
 * walk, lay lists out so their rows exist, and reach dialogs and popup menus through Robolectric
 * shadows.
 */
package com.lanratia.android.user_interface

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import com.lanratia.android.AppTestBase
import com.lanratia.android.R
import com.lanratia.android.user_interface.home.HomeActivity
import com.lanratia.android.user_interface.profile_other.OtherProfileViewActivity
import com.lanratia.android.user_interface.tree.OtherFamilyTreeFragment
import com.lanratia.android.utilities.Helper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.time.Duration

class ProfileTest : AppTestBase() {
    @Test
    fun ownProfileShowsMyDetailsAndMyPostsOnly() {
        val me = signedIn()
        // The new post's id is read from data.id of the answer; it is the post Ravi likes further
        // down.
        val mine = api("add_post", "auth_key" to me.authKey!!, "upload_type" to "TEXT", "descr" to "Hello from Asha")["data"].asJsonObject["id"].asString
        val ravi = account("ravi@example.com")
        // Ravi's post also starts with Hello, so posts() would return it if the own profile listed
        // other users' posts.
        api("add_post", "auth_key" to ravi.authKey!!, "upload_type" to "TEXT", "descr" to "Hello from Ravi")
        val profile = ownProfile()
        assertEquals(listOf("asha@example.com", "Female", "Alive"),
            listOf(R.id.tvEmail, R.id.tvGender, R.id.tvAlive).map { profile.findViewById<TextView>(it).text.toString() })
        assertEquals(listOf("Hello from Asha"), posts(profile, 1))

        // A pull lists my posts again, each once, also one that changed meanwhile.
        api("add_likes", "auth_key" to ravi.authKey!!, "post_id" to mine, "isLike" to "1")
        pull(profile.findViewById(R.id.srlList))
        answered("refreshed")
        // This counts the adapter's items rather than using posts(), whose distinct() would hide a
        // row that is listed twice after the pull.
        assertEquals(1, profile.findViewById<RecyclerView>(R.id.rvPost).adapter!!.itemCount)
    }

    @Test
    fun editProfileSavesFieldsSpinnersDateAndPhotoThenReturnsHome() {
        val me = signedIn()
        val edit = editProfile()
        mapOf(R.string.address to "1 Lake Road", R.string.town to "Surat", R.string.state to "Gujarat", R.string.zip_code to "395001")
            .forEach { (hint, text) -> field(edit, hint).setText(text) }
        edit.findViewById<View>(R.id.edtBirthDate).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).run {
            // DatePickerDialog counts months from zero, so month 4 is May and the saved bdate is
            // expected as 1990-05-17.
            updateDate(1990, 4, 17)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        edit.findViewById<Spinner>(R.id.spMaritalStatus).setSelection(1)
        // Position 1 of each spinner is expected to save marital_status 1 and edu HSC; editProfile
        // has already waited for the education list to load.
        edit.findViewById<Spinner>(R.id.spEducation).setSelection(1)
        // Spinner selection callbacks arrive through the main looper, so they run here, before the
        // photo step and the save.
        frames()
        pickPhoto(edit)
        waitFor("photo") { user(me.id!!)["img_src"].asString.isNotEmpty() }
        // The first wait sees the server holding a picture path; the second waits until the user
        // that Helper keeps has the same path before Next is tapped.
        waitFor("the server's picture stored") { Helper.getUser()!!.imgSrc == user(me.id!!)["img_src"].asString }
        edit.findViewById<View>(R.id.btnBasicDetailsNext).performClick()
        waitFor("home") { shadowOf(edit).peekNextStartedActivity() != null }
        assertEquals(HomeActivity::class.java.name, shadowOf(edit).nextStartedActivity.component!!.className)
        val saved = user(me.id!!)
        // Only the town hint was filled, yet home_town and city are both expected as Surat; fname
        // and gender keep what the account already had.
        assertEquals(listOf("Asha", "1 Lake Road", "Surat", "Surat", "Gujarat", "395001", "1990-05-17", "1", "HSC", "F"),
            listOf("fname", "address", "home_town", "city", "state", "zip", "bdate", "marital_status", "edu", "gender")
                .map { saved[it].asString })
    }

    @Test
    fun editProfileRefusesAnEmptyRequiredFieldAndKeepsAnUntouchedBirthDate() {
        val me = signedIn()
        // A stored profile with a birth date is seeded first, so the second save can show that a
        // date the form never touched is kept.
        api("update_profile", "auth_key" to me.authKey!!, "relative_id" to me.id!!, "address" to "1 Lake Road",
            "home_town" to "Surat", "state" to "Gujarat", "zip" to "395001", "bdate" to "1985-07-21")
        val edit = editProfile()
        field(edit, R.string.first_name).setText("")
        edit.findViewById<View>(R.id.btnBasicDetailsNext).performClick()
        frames()
        // An empty first name gives the invalid_firstName toast, starts no screen and leaves the
        // stored fname as it was.
        assertEquals(edit.getString(R.string.invalid_firstName), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(edit).peekNextStartedActivity())
        assertEquals("Asha", user(me.id!!)["fname"].asString)

        field(edit, R.string.first_name).setText("Asha")
        field(edit, R.string.address).setText("2 Hill Road")
        edit.findViewById<View>(R.id.btnBasicDetailsNext).performClick()
        waitFor("home") { shadowOf(edit).peekNextStartedActivity() != null }
        // Only the address changed on the server; the seeded 1985-07-21 birth date survived the
        // form round trip.
        assertEquals("2 Hill Road" to "1985-07-21", user(me.id!!).let { it["address"].asString to it["bdate"].asString })
    }

    @Test
    fun otherUsersProfileShowsDetailsTreeAndPostsAndTheirRelativesReadOnly() {
        // Ravi becomes the app's user through Helper.setUser rather than signedIn(); Sita is the
        // other user whose profile is opened.
        val me = account("ravi@example.com", fname = "Ravi", gender = "M").also { Helper.setUser(it) }
        val wife = account("sita@example.com", fname = "Sita")
        // This link, made from Ravi's side, is what puts Sita on his tree's spouse card and labels
        // Ravi as Husband in her tree.
        api("update_profile", "auth_key" to me.authKey!!, "relative_id" to wife.id!!, "user_id" to me.id!!, "type" to "4")
        api("add_post", "auth_key" to wife.authKey!!, "upload_type" to "TEXT", "descr" to "Hello from Sita")
        api("add_post", "auth_key" to me.authKey!!, "upload_type" to "TEXT", "descr" to "Hello from Ravi")
        // The relative added for Sita is the one later expected as Meera, with the label Mother.
        api("add_exDetails", "auth_key" to wife.authKey!!, "name" to "Meera", "relationship" to "3")
        val home = launch(HomeActivity::class.java).get()
        home.findViewById<TabLayout>(R.id.tabMain).getTabAt(2)!!.select()
        waitFor("my tree") { home.findViewById<TextView>(R.id.tvNameSpouse).text.toString() == "Sita Patel" }
        home.findViewById<View>(R.id.cardSpouse).performClick()
        val profile = started(home)
        assertTrue(profile is OtherProfileViewActivity)
        waitFor("details") { profile.findViewById<TextView>(R.id.tvName)?.text.toString() == "Sita Patel" }
        assertEquals("sita@example.com", profile.findViewById<TextView>(R.id.tvEmail).text.toString())
        profile.findViewById<TabLayout>(R.id.tabMain).getTabAt(1)!!.select()
        waitFor("her tree") { profile.findViewById<TextView>(R.id.tvNameUser)?.text.toString() == "Ravi Patel" }
        assertEquals("Husband", profile.findViewById<TextView>(R.id.tvTypeUser).text.toString())
        // An answer for her tree that arrives once its view is gone is dropped; a new view loads it again.
        val pages = (profile as AppCompatActivity).supportFragmentManager
        val herTree = pages.fragments.filterIsInstance<OtherFamilyTreeFragment>().single()
        // The first detach and attach start a fresh tree load. Detaching again before answered()
        // lets that answer arrive while the fragment has no view, so the final attach must fetch
        // the tree anew.
        pages.beginTransaction().detach(herTree).commitNow()
        pages.beginTransaction().attach(herTree).commitNow()
        pages.beginTransaction().detach(herTree).commitNow()
        answered("the dropped answer")
        pages.beginTransaction().attach(herTree).commitNow()
        waitFor("her tree again") { profile.findViewById<TextView>(R.id.tvNameUser)?.text.toString() == "Ravi Patel" }
        // Tab 2 here lists only Sita's posts, although Ravi, the viewer, has posted too.
        assertEquals(listOf("Hello from Sita"), posts(profile, 2))

        profile.findViewById<View>(R.id.llExDetails).performClick()
        val relatives = started(profile)
        val list = relatives.findViewById<RecyclerView>(R.id.rvRelativeDetails)
        waitFor("her relatives") { list.adapter!!.itemCount == 1 }
        assertEquals(listOf("Meera", "Mother"), texts(list))
        // Another user's relatives are read-only: the add button and each row's menu icon are
        // gone.
        assertEquals(listOf(View.GONE, View.GONE), listOf(relatives.findViewById<View>(R.id.fabAdd),
            list.getChildAt(0).findViewById<View>(R.id.imgMore)).map { it.visibility })
    }

    @Test
    fun ownerAddsEditsAndDeletesRelativesThroughTheSheets() {
        val me = signedIn()
        val profile = ownProfile()
        profile.findViewById<View>(R.id.llExDetails).performClick()
        val relatives = started(profile)
        val list = relatives.findViewById<RecyclerView>(R.id.rvRelativeDetails)
        relatives.findViewById<View>(R.id.fabAdd).performClick()
        // shown(R.id.addSon) finds the open sheet that holds the add-son choice; its button opens
        // the name sheet that submitName fills.
        shown(R.id.addSon).findViewById<View>(R.id.addSon).performClick()
        submitName("Kiran")
        waitFor("added") { list.adapter!!.itemCount == 1 }
        assertEquals(listOf("Kiran", "Child"), texts(list))
        // This is true while any showing dialog still holds a submit button, which is how an open
        // add or edit sheet is recognised.
        val submitShown = { ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View>(R.id.btnSubmit) != null } }
        assertFalse("the add sheet closes", submitShown())

        rowMenu(relatives, list, "Edit")
        // The edit sheet opens with the row's current name already filled in.
        assertEquals("Kiran", shown(R.id.btnSubmit).findViewById<TextInputLayout>(R.id.edtFullName).editText!!.text.toString())
        submitName("Kiran Patel")
        waitFor("edited") { texts(list) == listOf("Kiran Patel", "Child") }
        assertFalse("the edit sheet closes", submitShown())
        rowMenu(relatives, list, "Delete")
        waitFor("deleted") { list.adapter!!.itemCount == 0 }
        assertEquals(0, api("get_exDetails", "auth_key" to me.authKey!!, "user_id" to me.id!!)["data"].asJsonArray.size())
    }

    private fun ownProfile(): Activity {
        val home = launch(HomeActivity::class.java).get()
        home.onOptionsItemSelected(RoboMenuItem(R.id.action_profile))
        val profile = started(home)
        // findViewById can give null before the content is in place; ?.text.toString() then yields
        // the string null, and the wait goes on.
        waitFor("details") { profile.findViewById<TextView>(R.id.tvName)?.text.toString() == "Asha Patel" }
        return profile
    }

    private fun editProfile(): Activity {
        val profile = ownProfile()
        profile.onOptionsItemSelected(RoboMenuItem(R.id.action_edit_profile))
        val edit = started(profile)
        // More than one education entry means that setSelection(1) in the tests has a loaded item
        // to pick.
        waitFor("educations") { edit.findViewById<Spinner>(R.id.spEducation).adapter.count > 1 }
        return edit
    }

    /** The posts a profile's posts tab shows. */
    private fun posts(profile: Activity, tab: Int): List<String> {
        profile.findViewById<TabLayout>(R.id.tabMain).getTabAt(tab)!!.select()
        val list = profile.findViewById<RecyclerView>(R.id.rvPost)
        waitFor("posts") { list.adapter!!.itemCount > 0 }
        // Only texts beginning with Hello are kept, which drops the names and counters in the
        // rows; distinct() makes a post shown twice count once.
        return texts(list).filter { it.startsWith("Hello") }.distinct()
    }

    private fun user(id: String) = api("get_user_by_id", "uid" to id)["data"].asJsonObject

    /** Lets the screen draw its frames (layout, spinner selections, popups). */
    private fun frames() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /**
     * This returns the newest showing dialog that contains the id.
     */
    private fun shown(id: Int): Dialog = ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(id) != null }

    private fun submitName(name: String) = shown(R.id.btnSubmit).run {
        findViewById<TextInputLayout>(R.id.edtFullName).editText!!.setText(name)
        findViewById<View>(R.id.btnSubmit).performClick()
    }

    /** Opens the first row's menu and taps the item with this title. */
    private fun rowMenu(activity: Activity, list: RecyclerView, title: String) {
        // texts(list) is called for its layout pass, so row 0 exists before its menu icon is
        // clicked.
        texts(list)
        list.getChildAt(0).findViewById<View>(R.id.imgMore).performClick()
        frames()
        // The popup menu is the last view added to the window manager; single() fails unless it
        // holds exactly one ListView.
        val items = all(Shadow.extract<ShadowWindowManagerImpl>(activity.windowManager).views.last(), ListView::class.java).single()
        // The item's position is found by comparing each adapter item's text with title; a missing
        // or repeated title makes single() throw.
        items.performItemClick(null, (0 until items.adapter.count).single { items.adapter.getItem(it).toString() == title }, 0)
    }

    private fun field(activity: Activity, hint: Int): EditText =
        all(activity.window.decorView, EditText::class.java).single { it.hint?.toString() == activity.getString(hint) }

    /** Lays the list out on a phone-sized screen and returns the texts it shows. */
    private fun texts(list: RecyclerView): List<String> {
        // RecyclerView makes and binds its rows only during layout, so the list is first measured
        // and laid out at exactly 1080 by 1920.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return all(list, TextView::class.java).map { it.text.toString() }.filter { it.isNotEmpty() }
    }

    /**
     * The walk is depth-first with each parent before its children, so results follow the order of
     * the view tree; a view that is not a ViewGroup adds only itself, if it matches.
     */
    private fun <T> all(view: View, type: Class<T>): List<T> = (if (type.isInstance(view)) listOf(type.cast(view)) else emptyList()) +
        ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it), type) } } ?: emptyList())

}
