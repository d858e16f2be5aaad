/*
 * Robolectric test of the settings screen: switching notifications off and moving between English
 * and Gujarati are saved on the server. The open screen, and a stopped screen behind it, come back
 * in the chosen language. A server language without a title is left out of the list without
 * shifting the ids of the rows after it.
 */
package com.lanratia.android.user_interface

import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.google.gson.JsonObject
import com.lanratia.android.AppTestBase
import com.lanratia.android.R
import com.lanratia.android.user_interface.forgot_password.ForgotPasswordActivity
import com.lanratia.android.user_interface.settings.SettingActivity
import com.lanratia.android.utilities.Helper
import org.junit.Assert.assertEquals
import org.junit.Test

class SettingsTest : AppTestBase() {

    @Test
    fun notificationsAndLanguageSaveAndGujaratiRecreatesTheScreens() {
        val key = signedIn().authKey!!
        fun saved(name: String) = api("get_setting", "auth_key" to key)["data"].asJsonObject[name].asString
        // This screen is launched and stopped first so that it plays the screen in the back stack,
        // which must show Gujarati once it resumes.
        val behind = launch(ForgotPasswordActivity::class.java).pause().stop()
        val settings = launch(SettingActivity::class.java)
        // The title is read through settings.get() on every call, since a language change
        // recreates the activity and its views.
        val title = { settings.get().findViewById<TextView>(R.id.txt_header).text.toString() }
        fun languages(): Spinner {
            val spinner = settings.get().findViewById<Spinner>(R.id.spLanguage)
            // The spinner is fetched afresh each time for the same reason; its two rows are
            // English at position 0 and Gujarati at 1.
            waitFor("languages") { spinner.adapter.count == 2 }
            return spinner
        }
        languages()

        settings.get().findViewById<SwitchCompat>(R.id.swNotification).performClick()
        // The app's own answer is in before the language changes, not just the server's copy: a late
        // answer would find Gujarati selected and recreate the screen a second time.
        waitFor("notifications off") { Helper.getSettings()!!.notification == "0" }
        assertEquals("0", saved("notification"))

        languages().setSelection(1)
        waitFor("Gujarati") { title() == "સેટિંગ્સ" }
        // Position 1 is saved as language 2; later, position 0 is saved as 1.
        assertEquals("2", saved("language"))
        assertEquals(1, languages().selectedItemPosition)
        behind.restart().resume()
        waitFor("the screen behind in Gujarati") {
            behind.get().findViewById<TextView>(R.id.btnLoginSubmit).text == "મોકલો"
        }

        languages().setSelection(0)
        waitFor("English") { title() == "Settings" }
        assertEquals("1", saved("language"))
        assertEquals("0", saved("notification"))

        // A language the server lists without a title gets no row; the rows after it keep their own ids.
        server.publish("languages", JsonObject().apply { addProperty("id", "3") })
        server.publish("languages", JsonObject().apply { addProperty("id", "4"); addProperty("title", "हिन्दी"); addProperty("prefix", "hi") })
        val again = launch(SettingActivity::class.java).get().findViewById<Spinner>(R.id.spLanguage)
        waitFor("three languages") { again.adapter.count == 3 }
        // Position 2 is the Hindi row, so the saved id is 4, not 3.
        again.setSelection(2)
        waitFor("the language saved") { Helper.getSettings()!!.language != "1" }
        assertEquals("4", saved("language"))
    }
}
