/*
 * Drives the account screens under Robolectric against the test back end: login and its field
 * checks, remember-me, registration, forgotten password, logout and password change. Each test
 * creates its accounts through the base class and launches a screen. It then fills the XEditText
 * fields found by walking the view tree, clicks a button and waits for a toast, the next started
 * activity or the stored user. A request is detected by the progress dialog it shows, so
 * assertNothingSent only proves that a check ran before sending. Started activities are consumed
 * in order from the shadow, which is why the helpers peek before they take one.
 */
package com.lanratia.android.user_interface

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import com.google.android.material.textfield.TextInputLayout
import com.lanratia.android.AppTestBase
import com.lanratia.android.R
import com.lanratia.android.models.RememberMeDetails
import com.lanratia.android.user_interface.home.HomeActivity
import com.lanratia.android.user_interface.login.LoginActivity
import com.lanratia.android.user_interface.profile.ProfileViewActivity
import com.lanratia.android.user_interface.register.RegisterActivity
import com.lanratia.android.user_interface.splash_screen.SplashActivity
import com.lanratia.android.utilities.Helper
import com.lanratia.android.views.XCheckBox
import com.lanratia.android.views.XEditText
import com.theartofdev.edmodo.cropper.CropImageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

class AccountTest : AppTestBase() {
    @Test
    fun loginThroughTheBoundScreenStoresUserAndSettingsAndOpensHome() {
        val user = account("asha@example.com")
        // Notification is set to "0" on the server before login, so the last check proves that
        // login fetched and stored this user's settings.
        api("update_setting", "auth_key" to user.authKey!!, "notification" to "0")
        val login = launch(LoginActivity::class.java).get() as LoginActivity
        // The tree walk yields fields in layout order; on this screen the email field comes first,
        // then the password.
        val (email, password) = login.edits()

        // The binding runs both ways. Typing updates loginModel at once, while a change to the
        // model reaches the view only after the main looper runs.
        email.setText("asha@example.com")
        assertEquals("asha@example.com", login.loginModel!!.userName)
        login.loginModel!!.password = "secret1"
        shadowOf(Looper.getMainLooper()).idle() // the binding's pass runs on the main thread
        assertEquals("secret1", password.text.toString())
        signIn(login)
        assertEquals(user.id, Helper.getUser()!!.id)
        assertEquals("0", Helper.getSettings()!!.notification)
    }

    @Test
    fun badEmailAndShortPasswordSendNothingAndAWrongPasswordShowsTheServersMessage() {
        account("asha@example.travel") // the server takes it; the app's email rule does not
        // This password is too short for the app, so this account only shows the local refusal.
        account("ravi@example.com", password = "abcde")
        val login = launch(LoginActivity::class.java).get()
        fun attempt(mail: String, pass: String): String {
            login.fill(mail, pass)
            login.findViewById<View>(R.id.btnLoginSubmit).performClick()
            return ShadowToast.getTextOfLatestToast()
        }

        // Each refusal is a toast shown before any request; the first case passes the server's
        // rules but not the app's own email check.
        assertEquals(login.getString(R.string.invalid_user_name), attempt("asha@example.travel", "secret1"))
        assertEquals(login.getString(R.string.invalid_password), attempt("ravi@example.com", "abcde"))
        assertNothingSent()

        // A well-formed but wrong password reaches the server: its message is shown as it is, no
        // activity starts and no user is stored.
        attempt("ravi@example.com", "wrong-password")
        waitFor("the server's message") { ShadowToast.getTextOfLatestToast() == "Invalid email or password" }
        assertNull(shadowOf(login).nextStartedActivity)
        assertFalse(Helper.isLoggedIn())
    }

    @Test
    fun rememberMePrefillsTheNextStartAndUncheckedForgets() {
        account("asha@example.com")
        val first = launch(LoginActivity::class.java).get()
        first.fill("asha@example.com", "secret1")
        // Checked at sign-in, the credentials survive logout and prefill the next login screen.
        first.findViewById<XCheckBox>(R.id.cbRememberMe).isChecked = true
        signIn(first)
        Helper.logout()

        val second = launch(LoginActivity::class.java).get()
        assertEquals(listOf("asha@example.com", "secret1"), second.edits().map { it.text.toString() })
        assertTrue(second.findViewById<XCheckBox>(R.id.cbRememberMe).isChecked)
        // Unchecked at the next sign-in, the stored credentials are dropped, so the third screen
        // starts empty and unchecked.
        second.findViewById<XCheckBox>(R.id.cbRememberMe).isChecked = false
        signIn(second)
        Helper.logout()

        val third = launch(LoginActivity::class.java).get()
        assertEquals(listOf("", ""), third.edits().map { it.text.toString() })
        assertFalse(third.findViewById<XCheckBox>(R.id.cbRememberMe).isChecked)
    }

    @Test
    fun registerWithPhotoSpinnersDateAndTermsThenTheAccountSignsIn() {
        val login = launch(LoginActivity::class.java).get()
        login.findViewById<View>(R.id.tvLoginRegister).performClick()
        val register = started(login) as RegisterActivity
        val spinner = { id: Int -> register.findViewById<Spinner>(id) }
        // The spinners fill from the server's lists, so the form is only complete once both
        // adapters hold their entries.
        waitFor("occupations and educations") {
            spinner(R.id.spOccupation).adapter.count == 4 && spinner(R.id.spEducation).adapter.count == 4
        }
        val fields = register.edits() // first, last, mobile, email, address, town, state, zip, birth date, password
        val submit = register.findViewById<View>(R.id.btnBasicDetailsNext)
        fun refused(): String {
            submit.performClick()
            assertNothingSent()
            return ShadowToast.getTextOfLatestToast()
        }

        // Without a photo, the photo check refuses first, before any field is looked at.
        assertEquals(register.getString(R.string.invalid_profile_picture), refused())
        cropPhoto(register)
        // The email is made invalid and the birth date cleared so that every field check below can
        // be reached in turn.
        fields[3].setText("meera@example") // not blank, but no valid address
        fields[8].setText("")
        val steps = listOf(R.string.invalid_firstName to "Meera", R.string.invalid_last_name to "Shah",
            R.string.invalid_mobileNumber to "9123456780", R.string.invalid_emailAddress to "meera@example.com",
            R.string.invalid_address to "12 Lake Road", R.string.invalid_town to "Surat",
            R.string.invalid_state to "Gujarat", R.string.invalid_zipCode to "395003")
        // Validation stops at the first bad field. Each submit is refused with that field's
        // message, and filling the field exposes the next one. Index i follows the field order, so
        // step 3 hits the ill-formed email before it is replaced.
        steps.forEachIndexed { i, (message, text) ->
            assertEquals(register.getString(message), refused())
            fields[i].setText(text)
        }
        // With all eight fields filled, the cleared birth date is the next refusal.
        assertEquals(register.getString(R.string.invalid_birthDate), refused())

        fields[8].performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // The picker's month is zero-based, so 4 shows up as month 05 in the field.
        picker.updateDate(1990, 4, 12)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("1990-05-12", fields[8].text.toString())
        spinner(R.id.spGender).setSelection(1)
        spinner(R.id.spMaritalStatus).setSelection(1)
        spinner(R.id.spEducation).setSelection(2)
        spinner(R.id.spOccupation).setSelection(3)
        // The Kotlin literal holds a single backslash, which must survive registration and the
        // later login unchanged.
        fields[9].setText("my\\pass1")

        // The terms open in a bottom sheet whose WebView gets its text through loadData; tapping
        // the row afterwards ticks the check box.
        register.findViewById<View>(R.id.tvTermsAndCondition).performClick()
        waitFor("terms") { ShadowDialog.getLatestDialog() is BaseBottomSheetDialog }
        val terms = ShadowDialog.getLatestDialog()
        assertTrue(shadowOf(terms.findViewById<WebView>(R.id.webData)).lastLoadData.data.contains("Terms and conditions"))
        terms.dismiss()
        register.findViewById<View>(R.id.llTermsAndConditions).performClick()
        assertTrue(register.findViewById<XCheckBox>(R.id.cbTermsConditions).isChecked)

        submit.performClick()
        // A successful registration goes back to login and finishes this screen instead of signing
        // in.
        waitFor("back to login") { shadowOf(register).peekNextStartedActivity() != null }
        val again = started(register)
        assertTrue(again is LoginActivity && register.isFinishing)
        again.fill("meera@example.com", "my\\pass1")
        signIn(again)
        val user = Helper.getUser()!!
        // The stored user shows how the spinner positions were saved: gender 1 as "F", marital
        // status 1 as "1", and education 2 and occupation 3 as the names of their entries.
        assertEquals(listOf("Meera", "F", "1", "Graduate", "Student", "1990-05-12", "395003"),
            listOf(user.fname, user.gender, user.maritalStatus, user.edu, user.occupation, user.bdate, user.zip))
        // The photo is stored under a .jpg name even though the picked file was a PNG.
        assertTrue(user.imgSrc!!.endsWith(".jpg"))
    }

    @Test
    fun forgotPasswordRefusesABlankNumberAndSendsAKnownOne() {
        val user = account("asha@example.com")
        val login = launch(LoginActivity::class.java).get()
        login.findViewById<View>(R.id.tvLoginForgotPassword).performClick()
        val forgot = started(login)
        val number = forgot.findViewById<TextInputLayout>(R.id.edtLoginPhone).editText!!
        val submit = forgot.findViewById<View>(R.id.btnLoginSubmit)

        // A number made of spaces counts as blank: it is refused locally and nothing is sent.
        number.setText("  ")
        submit.performClick()
        assertEquals("Please enter valid mobile number", ShadowToast.getTextOfLatestToast())
        assertNothingSent()

        // An unknown number reaches the server; its message is shown and the screen stays open.
        number.setText("9000000000")
        submit.performClick()
        waitFor("unknown number") { ShadowToast.getTextOfLatestToast() == "This mobile number is not registered" }
        assertFalse(forgot.isFinishing)

        number.setText(user.mobile)
        submit.performClick()
        // Only a registered number finishes the screen, and the server's confirmation is the last
        // toast.
        waitFor("sent") { forgot.isFinishing }
        assertEquals("Your password has been sent to your registered mobile number", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun logoutFromProfileDetailsReturnsToSplashSignedOutAndKeepsRememberMe() {
        signedIn()
        // Remember-me values are stored before logout so the test can check that logging out
        // leaves them in place.
        Helper.setRememberValue(RememberMeDetails("asha@example.com", "secret1"))
        val profile = profileDetails()

        profile.findViewById<View>(R.id.llLogout).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(Helper.isLoggedIn())
        assertEquals(SplashActivity::class.java.name, shadowOf(profile).nextStartedActivity.component!!.className)
        assertTrue(profile.isFinishing)
        assertEquals("secret1", Helper.getRememberMeValues()!!.password)
    }

    @Test
    fun changePasswordRefusesAMismatchAndTheNewPasswordSignsIn() {
        signedIn()
        val screen = launch(ProfileViewActivity::class.java)
        val profile = profileDetails(screen)
        // The three password fields by id, in the order that change fills them.
        val (old, new, confirm) = listOf(R.id.edtOldPassword, R.id.edtNewPassword, R.id.edtConfirmPassword)
            .map { profile.findViewById<XEditText>(it) }
        fun change(vararg text: String) {
            listOf(old, new, confirm).zip(text).forEach { (field, value) -> field.setText(value) }
            profile.findViewById<View>(R.id.btnChangePassword).performClick()
        }

        // A confirmation that differs from the new password is refused locally with a toast.
        change("secret1", "newpass1", "newpass2")
        assertEquals(profile.getString(R.string.title_confirmed_password_mismatch), ShadowToast.getTextOfLatestToast())
        change("secret1", "newpass1", "newpass1")
        waitFor("changed") { ShadowToast.getTextOfLatestToast() == "Password changed successfully" }

        // Success clears the fields; the server then rejects the old password with status 0 and
        // accepts the new one with status 1.
        assertEquals("", old.text.toString())
        assertEquals(0, api("login", "email" to "asha@example.com", "password" to "secret1")["status"].asInt)
        assertEquals(1, api("login", "email" to "asha@example.com", "password" to "newpass1")["status"].asInt)

        // The answer may come after the screen is gone.
        change("newpass1", "newpass2", "newpass2")
        // The screen is destroyed while the third change is still waiting for its answer; the
        // login afterwards shows that the server applied the change anyway.
        screen.pause().stop().destroy()
        answered("answer")
        assertEquals(1, api("login", "email" to "asha@example.com", "password" to "newpass2")["status"].asInt)
    }

    /** Every request shows the progress dialog as it is sent. */
    private fun assertNothingSent() = assertFalse("a request was sent", ShadowDialog.getLatestDialog()?.isShowing == true)

    /** Clicks the login button and waits until the app has opened Home. */
    private fun signIn(login: Activity) {
        login.findViewById<View>(R.id.btnLoginSubmit).performClick()
        waitFor("home") { shadowOf(login).peekNextStartedActivity() != null }
        // Peek leaves the started intent in place until it arrives; nextStartedActivity then takes
        // it, so later calls see only later starts.
        assertEquals(HomeActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
    }

    /** The own profile with its details tab loaded. */
    private fun profileDetails(screen: ActivityController<ProfileViewActivity> = launch(ProfileViewActivity::class.java)): Activity {
        val profile = screen.get()
        // The logout row only exists once the details tab has been built, so its presence marks
        // the load.
        waitFor("profile details") { profile.findViewById<View>(R.id.llLogout) != null }
        return profile
    }

    /** Picks an image through the crop stand-in and hands its result back to [from]. */
    private fun cropPhoto(from: Activity) {
        // The photo frame starts the crop activity for a result; that request's intent is used to
        // build a real CropImageActivity.
        from.findViewById<View>(R.id.flUser).performClick()
        val request = shadowOf(from).nextStartedActivityForResult
        val crop = Robolectric.buildActivity(CropImageActivity::class.java, request.intent).setup().get()
        val source = File(from.cacheDir, "photo.png")
        // A 60 by 40 PNG written to the cache serves as the picked image.
        source.outputStream().use { Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The crop screen itself starts a picker for a result; answering it with the file's uri
        // lets the crop screen set its own result.
        shadowOf(crop).receiveResult(shadowOf(crop).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().setData(Uri.fromFile(source)))
        // The crop screen's result is then delivered to the calling screen under its original
        // request.
        shadowOf(from).receiveResult(request.intent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        // Clearing the queue keeps later started and peek calls from seeing the crop and picker
        // starts.
        shadowOf(from).clearNextStartedActivities()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * zip stops at the shorter side, so passing two values fills only the first two fields.
     */
    private fun Activity.fill(vararg text: String) = edits().zip(text).forEach { (field, value) -> field.setText(value) }

    private fun Activity.edits(): List<XEditText> {
        val found = ArrayList<XEditText>()
        // The walk is depth-first and adds a field before walking its children, so the list
        // follows layout order.
        fun walk(view: View) {
            if (view is XEditText) found.add(view)
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(window.decorView)
        return found
    }
}
