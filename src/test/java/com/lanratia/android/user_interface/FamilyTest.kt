/*
 * Exercises the family tree tab: members are created through the API or through the add-member
 * dialogs, then checked on the TreeView cards and in the family_tree API answer. me() must run
 * first, since it signs in Ravi through Helper.setUser, and member and tree are keyed on his id.
 * Adding a relative goes through dialogs opened one after another: the fab shows a sheet of
 * relation buttons, a relation opens an email dialog, and a known email shows a found-user dialog.
 * shown tells these apart by a view each one holds. Cards pair couples, so three people give two
 * cards.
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
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.tabs.TabLayout
import com.lanratia.android.AppTestBase
import com.lanratia.android.R
import com.lanratia.android.models.UserModel
import com.lanratia.android.user_interface.add_family_member.AddFamilyMemberActivity
import com.lanratia.android.user_interface.home.HomeActivity
import com.lanratia.android.user_interface.profile.FamilyProfileViewActivity
import com.lanratia.android.user_interface.profile.ProfileViewActivity
import com.lanratia.android.user_interface.profile_other.OtherProfileViewActivity
import com.lanratia.android.utilities.Helper
import de.blox.treeview.TreeView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class FamilyTest : AppTestBase() {
    @Test
    fun treeTabShowsCouplesOnOneCardAndATapOpensThatPersonsProfile() {
        val me = me()
        val wife = account("sita@example.com", fname = "Sita")
        api("update_profile", "auth_key" to me.authKey!!, "relative_id" to wife.id!!, "user_id" to me.id!!, "type" to "4")
        member(me, "2", "Mohan", "M", me.id!!)
        val home = treeTab()
        val tree = home.findViewById<TreeView>(R.id.graphView)
        // Ravi, Sita and Mohan make three people but only two cards, because Ravi and his wife
        // share one.
        waitFor("tree") { tree.childCount == 2 }
        val couple = card(tree, "Ravi Patel")
        assertEquals("Sita Patel", couple.findViewById<TextView>(R.id.tvNameSpouse).text.toString())
        assertEquals("Father", card(tree, "Mohan Patel").findViewById<TextView>(R.id.tvTypeUser).text.toString())

        // On a couple card, the user half opens my own profile. The spouse half opens the other
        // profile with the spouse's id, and a member without an account opens the family profile
        // carrying the whole UserModel.
        couple.findViewById<View>(R.id.cardUser).performClick()
        assertEquals(ProfileViewActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        couple.findViewById<View>(R.id.cardSpouse).performClick()
        val other = shadowOf(home).nextStartedActivity
        assertEquals(OtherProfileViewActivity::class.java.name to wife.id, other.component!!.className to other.getStringExtra("data"))
        card(tree, "Mohan Patel").findViewById<View>(R.id.cardUser).performClick()
        val family = shadowOf(home).nextStartedActivity
        assertEquals(FamilyProfileViewActivity::class.java.name, family.component!!.className)
        assertEquals("Mohan", family.getParcelableExtra<UserModel>("data")!!.fname)
    }

    @Test
    fun addByEmailRefusesBadAndKnownEmailsAndLinksARegisteredUser() {
        val me = me()
        api("register", "email" to "sita@example.com", "password" to "secret1", "fname" to "Sita", "lname" to "Patel",
            "gender" to "F", "mobile" to "9000000002", "address" to "1 Lake Road", "home_town" to "Surat", "city" to "Surat",
            "state" to "Gujarat", "zip" to "395001", "bdate" to "1990-01-01", "edu" to "Graduate", "marital_status" to "1")
        val home = treeTab()
        waitFor("my card") { home.findViewById<TextView>(R.id.tvNameUser).text.toString() == "Ravi Patel" }
        val sheet = openSheet(home)
        val open = listOf(R.id.addFather, R.id.addMother, R.id.addBrother, R.id.addSister, R.id.addSon, R.id.addDaughter,
            R.id.addSpouse).map { sheet.findViewById<View>(it).visibility == View.VISIBLE }
        // With no father yet, only the brother and sister buttons are hidden. Once a father
        // exists, the last test expects addBrother to show and addFather to hide.
        assertEquals(listOf(true, true, false, false, true, true, true), open)

        sheet.findViewById<View>(R.id.addSpouse).performClick()
        enterEmail("not-an-email")
        // An invalid address gives only a toast and leaves the email dialog open, so the next
        // enterEmail still finds it.
        assertEquals(home.getString(R.string.invalid_emailAddress), ShadowToast.getTextOfLatestToast())
        enterEmail("sita@example.com")
        // A registered email shows a dialog with that user's name and an add button. Its add links
        // the user as a relative without opening a form.
        waitFor("found user") { shown(R.id.tvUserName) != null }
        assertEquals("Sita Patel", shown(R.id.tvUserName)!!.findViewById<TextView>(R.id.tvUserName).text.toString())
        shown(R.id.tvUserName)!!.findViewById<View>(R.id.add).performClick()
        waitFor("wife in tree") { home.findViewById<TextView>(R.id.tvNameSpouse).text.toString() == "Sita Patel" }
        // The linked spouse is stored with type "4", the same type the first test passes to
        // update_profile.
        assertEquals(listOf("Sita" to "4"), tree(me))

        val again = openSheet(home)
        // With a spouse in the tree, the sheet hides addSpouse.
        assertEquals(View.GONE, again.findViewById<View>(R.id.addSpouse).visibility)
        again.findViewById<View>(R.id.addDaughter).performClick()
        // The upper-case address is still recognised as already in the family, so the comparison
        // ignores case. The email dialog then closes.
        enterEmail("SITA@example.com")
        assertEquals(home.getString(R.string.title_already_added), ShadowToast.getTextOfLatestToast())
        assertNull(shown(R.id.edtEmailId))
    }

    @Test
    fun unknownEmailOpensTheNewMemberFormAndTheMemberJoinsTheTree() {
        val me = me()
        val controller = launch(HomeActivity::class.java)
        val home = treeTab(controller.get())
        waitFor("my card") { home.findViewById<TextView>(R.id.tvNameUser).text.toString() == "Ravi Patel" }
        openSheet(home).findViewById<View>(R.id.addFather).performClick()
        enterEmail("mohan@example.com")
        // An email with no account starts the member form instead of a found-user dialog.
        waitFor("form") { shadowOf(home).peekNextStartedActivity() != null }
        val request = shadowOf(home).nextStartedActivity
        // The form is built from the captured intent so it gets the relation and email the home
        // screen put in it.
        val form = Robolectric.buildActivity(AddFamilyMemberActivity::class.java, request).setup().get()
        mapOf(R.string.first_name to "Mohan", R.string.last_name to "Patel", R.string.mobile_number to "9000000001")
            .forEach { (hint, text) -> field(form, hint).setText(text) }
        pickPhoto(form)
        form.findViewById<View>(R.id.edtBirthDate).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).run {
            // DatePicker months start at zero, so month 1 is February and the API stores
            // "1955-02-11".
            updateDate(1955, 1, 11)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // Lets the form lay out and settle its spinner selections before submitting.
        frames()
        form.findViewById<View>(R.id.btnBasicDetailsNext).performClick()
        waitFor("form closed") { form.isFinishing }

        val father = api("family_tree", "uid" to me.id!!)["data"].asJsonArray.single().asJsonObject
        // The saved member has type "2", has me as creator, is not registered, and has a non-empty
        // img_src because a photo was picked.
        assertEquals(listOf("Mohan", "mohan@example.com", "2", me.id, "M", "0", "1955-02-11", true),
            listOf("fname", "email", "type", "created_by", "gender", "is_registered", "bdate").map { father[it].asString } +
                father["img_src"].asString.isNotEmpty())
        // The form was built apart from home, so its result is handed back to home by hand.
        // Pausing and resuming home then lets it show the new member.
        shadowOf(home).receiveResult(request, shadowOf(form).resultCode, null)
        controller.pause().resume()
        val tree = home.findViewById<TreeView>(R.id.graphView)
        waitFor("father in tree") { tree.childCount == 2 }
        assertEquals("Father", card(tree, "Mohan Patel").findViewById<TextView>(R.id.tvTypeUser).text.toString())
        val sheet = openSheet(home)
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(R.id.addFather, R.id.addBrother).map { sheet.findViewById<View>(it).visibility })
    }

    @Test
    fun familyMemberProfileCanBeEditedOnlyByItsCreatorWhileItHasNoAccount() {
        val me = me()
        member(me, "2", "Mohan", "M", me.id!!, "address" to "1 Lake Road", "home_town" to "Surat", "state" to "Gujarat",
            "zip" to "395001", "bdate" to "1960-01-01", "edu" to "Graduate")
        member(me, "3", "Gita", "F", account("sita@example.com").id!!)
        val home = treeTab()
        val tree = home.findViewById<TreeView>(R.id.graphView)
        waitFor("tree") { tree.childCount == 2 }
        card(tree, "Mohan Patel").findViewById<View>(R.id.cardSpouse).performClick()
        val mother = started(home)
        assertEquals("Gita Patel", mother.findViewById<TextView>(R.id.tvName).text.toString())
        // Gita was created by another account, so her profile offers no edit item.
        assertNull(menu(mother).findItem(R.id.action_edit_profile))

        card(tree, "Mohan Patel").findViewById<View>(R.id.cardUser).performClick()
        val father = started(home)
        assertEquals("Mohan Patel", father.findViewById<TextView>(R.id.tvName).text.toString())
        father.onOptionsItemSelected(menu(father).findItem(R.id.action_edit_profile)!!)
        val edit = started(father)
        pickPhoto(edit)
        answered("his photo")
        // Picking a photo for a member must not change the signed-in user's stored picture.
        assertTrue("my own picture stays", Helper.getUser()!!.imgSrc.isNullOrEmpty())
        field(edit, R.string.first_name).setText("Mohanlal")
        frames()
        edit.findViewById<View>(R.id.btnBasicDetailsNext).performClick()
        // Saving an edit returns to HomeActivity rather than simply finishing.
        waitFor("home") { shadowOf(edit).peekNextStartedActivity() != null }
        assertEquals(HomeActivity::class.java.name, shadowOf(edit).nextStartedActivity.component!!.className)
        assertEquals(setOf("Mohanlal" to "2", "Gita" to "3"), tree(me).toSet())
        // The edit form resends fields it did not touch, so Mohan's birth date is kept.
        assertEquals("1960-01-01", api("family_tree", "uid" to me.id!!)["data"].asJsonArray
            .single { it.asJsonObject["fname"].asString == "Mohanlal" }.asJsonObject["bdate"].asString)
    }

    private fun me(): UserModel = account("ravi@example.com", fname = "Ravi", gender = "M").also { Helper.setUser(it) }

    /** A family member without an account, linked to me as type and created by creator. */
    private fun member(me: UserModel, type: String, name: String, gender: String, creator: String, vararg more: Pair<String, String>) =
        api("register", "auth_key" to me.id!!, "created_by" to creator, "type" to type, "email" to "$name@example.com",
            "fname" to name, "lname" to "Patel", "gender" to gender, "mobile" to "9000000001", *more)

    /**
     * Pairs each tree member's first name with its relation type, in API order.
     */
    private fun tree(me: UserModel) = api("family_tree", "uid" to me.id!!)["data"].asJsonArray
        .map { it.asJsonObject["fname"].asString to it.asJsonObject["type"].asString }

    /**
     * Tab 2 is the tree. A home can be passed in when the test needs its controller.
     */
    private fun treeTab(home: HomeActivity = launch(HomeActivity::class.java).get()) =
        home.also { it.findViewById<TabLayout>(R.id.tabMain).getTabAt(2)!!.select() }

    private fun card(tree: TreeView, name: String): View = (0 until tree.childCount).map { tree.getChildAt(it) }
        .single { it.findViewById<TextView>(R.id.tvNameUser).text.toString() == name }

    /**
     * Picks the newest dialog that is still showing and holds the given view, which tells the
     * sheet, the email dialog and the found-user dialog apart.
     */
    private fun shown(id: Int): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(id) != null }

    private fun openSheet(home: Activity): Dialog {
        home.findViewById<View>(R.id.fabAdd).performClick()
        // The sheet is the dialog holding the addFather button. The !! fails if the fab did not
        // open it.
        return shown(R.id.addFather)!!
    }

    private fun enterEmail(email: String) = shown(R.id.edtEmailId)!!.run {
        findViewById<EditText>(R.id.edtEmailId).setText(email)
        findViewById<View>(R.id.add).performClick()
    }

    /** Lets the screen draw its frames (layout, spinner selections, the toolbar menu). */
    private fun frames() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /**
     * The toolbar menu is inflated during frames, so the looper is idled before reading it.
     */
    private fun menu(activity: Activity) = frames().let { activity.findViewById<Toolbar>(R.id.toolbar).menu }

    /** The form field that shows this hint. */
    private fun field(activity: Activity, hint: Int): EditText = fields(activity.window.decorView)
        .single { it.hint?.toString() == activity.getString(hint) }

    private fun fields(view: View): List<EditText> =
        if (view is EditText) listOf(view) else (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { fields(g.getChildAt(it)) } }.orEmpty()

}
