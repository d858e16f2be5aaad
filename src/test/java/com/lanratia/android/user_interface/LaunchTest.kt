/*
 * Covers what SplashActivity does on start, using the test API and Helper's stored user and
 * sponsors. With no user it fetches sponsors, caches them through Helper, and opens Login after a
 * delay. With a stored user it still opens Login, which signs in by itself and moves on to Home. A
 * stored auth key the API rejects clears the session.
 */
package com.lanratia.android.user_interface

import android.os.Looper
import android.widget.TextView
import com.lanratia.android.AppTestBase
import com.lanratia.android.R
import com.lanratia.android.user_interface.home.HomeActivity
import com.lanratia.android.user_interface.login.LoginActivity
import com.lanratia.android.user_interface.splash_screen.SplashActivity
import com.lanratia.android.utilities.Helper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class LaunchTest : AppTestBase() {

    @Test
    fun newUserReachesLoginAndSponsorsAreCachedForTheNextStart() {
        val splash = launch(SplashActivity::class.java).get()
        waitFor("sponsors") { Helper.getSponsor().isNotEmpty() }
        // Splash waits before leaving, so three seconds are idled for it to start Login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val login = started(splash)
        assertTrue(login is LoginActivity)

        val again = launch(SplashActivity::class.java).get()
        // The second launch is read at once, with no wait, so the "Powered by" line comes from the
        // sponsors cached on the first start.
        val text = again.findViewById<TextView>(R.id.tvPoweredBy).text.toString()
        assertTrue(text, text.startsWith("Powered by ") && Helper.getSponsor().any { text == "Powered by " + it.title })
    }

    @Test
    fun signedInUserIsLoggedInAutomaticallyAndReachesHome() {
        signedIn()
        val splash = launch(SplashActivity::class.java).get()
        waitFor("auto login") { shadowOf(splash).peekNextStartedActivity() != null }
        val login = started(splash)
        // Even a signed-in user passes through Login, and Login then starts Home.
        assertTrue(login is LoginActivity)
        assertEquals(HomeActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        // Splash opens Login once: nothing more once every call has answered.
        answered()
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun unknownAuthKeySignsTheUserOut() {
        // Keeps the signed-in account but replaces its auth key with one the API does not know.
        Helper.setUser(signedIn().copy(authKey = "not-a-key"))
        val splash = launch(SplashActivity::class.java).get()
        waitFor("auto login answer") { shadowOf(splash).peekNextStartedActivity() != null }
        // The rejected key logs the user out before Login is opened.
        assertFalse(Helper.isLoggedIn())
        assertEquals(LoginActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }
}
