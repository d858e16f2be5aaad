/*
 * Robolectric tests of the travelling screen opened from the home menu: a flag opens its link and
 * the converter fills in the result as the amount is typed. The map icon opens a maps link, and an
 * emptied amount sends no request.
 */
package com.lanratia.android.user_interface

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanratia.android.AppTestBase
import com.lanratia.android.R
import com.lanratia.android.user_interface.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowToast

class TravelTest : AppTestBase() {

    /**
     * Shared setup: sign in, open the screen, wait for the currency lists and set the conversion
     * from USD to INR.
     */
    private fun travelling(): Activity {
        signedIn()
        val home = launch(HomeActivity::class.java).get()
        home.onOptionsItemSelected(RoboMenuItem(R.id.action_travelling))
        val screen = started(home)
        waitFor("currencies") { screen.findViewById<Spinner>(R.id.spCurrencyTo).count > 0 }
        screen.findViewById<Spinner>(R.id.spCurrencyFrom).setSelection(1) // USD
        screen.findViewById<Spinner>(R.id.spCurrencyTo).setSelection(2) // INR
        // Runs the spinners' selection callbacks before a test types an amount.
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }

    @Test
    fun flagsOpenTheirLinkTheConverterConvertsAsTheUserTypesAndTheMapOpens() {
        val screen = travelling()
        val flags = screen.findViewById<RecyclerView>(R.id.rvCountry)
        waitFor("flags") { flags.childCount == 2 }
        flags.getChildAt(0).performClick()
        assertEquals("http://www.incredibleindia.org", shadowOf(screen).nextStartedActivity.dataString)

        val result = screen.findViewById<TextView>(R.id.tvCurrencyTo)
        screen.findViewById<TextView>(R.id.edtFrom).text = "2.5"
        // 2.5 becoming 207.5 means 83 INR per USD, the same rate the other test sees as 1 giving
        // 83.0.
        waitFor("conversion") { result.text.toString() == "207.5" }

        screen.findViewById<View>(R.id.imgMap).performClick()
        assertEquals("http://maps.google.com/maps", shadowOf(screen).nextStartedActivity.dataString)
    }

    @Test
    fun anEmptyAmountSendsNothingAndShowsNothing() {
        val screen = travelling()
        val result = screen.findViewById<TextView>(R.id.tvCurrencyTo)
        screen.findViewById<TextView>(R.id.edtFrom).text = "1"
        waitFor("conversion") { result.text.toString() == "83.0" }

        val toasts = ShadowToast.shownToastCount()
        screen.findViewById<TextView>(R.id.edtFrom).text = ""
        // Real time passes before idling, so an answer to a request, had one gone out, could post
        // its toast.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        // A request would come back refused, with a toast.
        assertEquals(toasts, ShadowToast.shownToastCount())
        // The emptied amount is shown again as 0.0, and the result as 0.
        assertEquals("0.0" to "0", screen.findViewById<TextView>(R.id.edtFrom).text.toString() to result.text.toString())
    }
}
