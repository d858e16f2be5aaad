/*
 * Base for the app's Robolectric tests. Before each test it starts an ApiServer on a local port
 * and points the app at it; after each it cancels the app's pending calls and stops the server.
 * The helpers drive the app as a user or another device would: waiting for network answers,
 * calling the back end directly, creating and signing in accounts, picking a photo, pulling to
 * refresh and following started activities.
 */
package com.lanratia.android

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.theartofdev.edmodo.cropper.CropImageActivity
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lanratia.android.models.UserModel
import com.lanratia.android.utilities.Helper
import com.lanratia.android.web_services.WebServiceHelper
import okhttp3.Dispatcher
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.server.ApiServer
import java.io.File
import java.net.ServerSocket

/**
 * Runs each test against a fresh back-end stand-in on this machine; the app reaches it through the
 * api.base.url setting that WebServiceHelper reads.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    lateinit var server: ApiServer

    @Before
    fun startServer() {
        // Retrofit picks its platform by the VM's name once: as on a device, its answers then
        // reach the app on the main thread. OkHttp keeps the JVM's own platform.
        val vmName = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        // Initialising retrofit2.Platform here, while the name reads Dalvik, fixes its choice for
        // the rest of the JVM; the real name is put back right after.
        Class.forName("retrofit2.Platform", true, javaClass.classLoader)
        System.setProperty("java.vm.name", vmName)
        // The first test picks a free port by opening and closing a socket on port 0; later tests
        // in the same JVM find api.port set and reuse it, so the base URL stays the same between
        // tests.
        val port = System.getProperty("api.port") ?: ServerSocket(0).use { it.localPort.toString() }
        System.setProperty("api.port", port)
        System.setProperty("api.base.url", "http://127.0.0.1:$port/api/")
        server = ApiServer(port.toInt())
        server.start()
    }

    @After
    fun stopServer() {
        // Calls still in flight belong to this test: they end here, not on the next test's server.
        appCalls()?.cancelAll()
        server.stop()
    }

    /** What runs the app's own calls; a call leaves it after its answer is handed to the main thread. */
    fun appCalls(): Dispatcher? {
        // The app's client is the private mClient field of WebServiceHelper, read by reflection; a
        // null field gives a null dispatcher.
        val client = WebServiceHelper::class.java.getDeclaredField("mClient").apply { isAccessible = true }
        return (client.get(WebServiceHelper) as OkHttpClient?)?.dispatcher()
    }

    /** Waits until every call of the app has answered, then runs what the answers posted to the main thread. */
    fun answered(what: String = "calls answered") {
        // Needs the app's client to exist; the looper is idled once more so that callbacks posted
        // by the last answer run before returning.
        waitFor(what) { appCalls()!!.runningCallsCount() == 0 }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Lets the main looper and the network threads run until [done] holds, or fails after 10 s. */
    fun waitFor(what: String = "condition", done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            // The main looper is idled before each check, so work posted by network threads runs;
            // the 20 ms sleep gives those threads real time.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    /** Calls the back end directly, as another device would; returns its whole answer. */
    fun api(endpoint: String, vararg params: Pair<String, String>): JsonObject {
        val body = FormBody.Builder().apply { params.forEach { add(it.first, it.second) } }.build()
        val request = Request.Builder().url(server.baseUrl() + endpoint).post(body).build()
        // A separate OkHttpClient, so these calls never count among appCalls; a body that is not a
        // JSON object makes parsing throw.
        return OkHttpClient().newCall(request).execute().use { JsonParser.parseString(it.body()!!.string()).asJsonObject }
    }

    /** Registers an account and logs it in on the back end; returns it as the app stores it. */
    fun account(email: String, password: String = "secret1", fname: String = "Asha", gender: String = "F"): UserModel {
        // The register answer is ignored; the mobile is "98765" plus the email's length padded to
        // five digits, so a 16-character email gives "9876500016" and emails of different lengths
        // get different numbers.
        api("register", "email" to email, "password" to password, "fname" to fname, "lname" to "Patel",
            "gender" to gender, "mobile" to "98765" + email.length.toString().padStart(5, '0'))
        val login = api("login", "email" to email, "password" to password)
        return Gson().fromJson(login["data"], UserModel::class.java)
    }

    /** An account that this device is signed in to. */
    fun signedIn(email: String = "asha@example.com"): UserModel = account(email).also { Helper.setUser(it) }

    /** Picks a photo through the crop stand-in, as the user does from the form's picture. */
    fun pickPhoto(activity: Activity) {
        activity.findViewById<View>(R.id.flUser).performClick()
        val cropRequest = shadowOf(activity).nextStartedActivity
        val crop = Robolectric.buildActivity(CropImageActivity::class.java, cropRequest).setup().get()
        val file = File(activity.cacheDir, "photo.png")
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The crop screen receives an OK result carrying the 8 by 8 PNG from the cache; its own
        // result is then handed back to the form under the original request.
        shadowOf(crop).receiveResult(shadowOf(crop).nextStartedActivity, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        shadowOf(activity).receiveResult(cropRequest, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
    }

    /**
     * A pull the user releases shows the spinner and, once it has settled (an animation that runs
     * only when views are drawn), calls the layout's listener; this does both.
     */
    fun pull(layout: SwipeRefreshLayout) {
        layout.isRefreshing = true
        // Setting isRefreshing from code does not notify the listener, so the private mListener
        // field is read and called directly.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(type, intent).setup()

    /** The activity that [from] started last, created and resumed. */
    fun started(from: Activity): Activity {
        val intent = shadowOf(from).nextStartedActivity
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(type, intent).setup().get()
    }
}
