package com.lanratia.android.user_interface

import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lanratia.android.AppTestBase
import com.lanratia.android.R
import com.lanratia.android.models.UserModel
import com.lanratia.android.user_interface.home.HomeActivity
import com.lanratia.android.user_interface.home.SearchActivity
import com.lanratia.android.user_interface.notification.NotificationFragment
import com.lanratia.android.user_interface.post.PostDetailsActivity
import com.lanratia.android.user_interface.post.list.ImagesFragment
import com.lanratia.android.user_interface.post.list.PostRecyclerViewAdapter
import com.lanratia.android.user_interface.post.media.PlayAudioDialogFragment
import com.lanratia.android.user_interface.post.media.PlayerVideoActivity
import com.lanratia.android.user_interface.post.media.ShowImageActivity
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import stubs.server.ApiServer
import java.time.Duration

/** Jobs 15-21: share, report, delete, post details, media, search and the notifications tab. */
class PostActionsTest : AppTestBase() {
    @Test
    fun shareOpensAChooserWithTheTextAndTheImageUrls() {
        signedIn()
        val photos = post(account("bina@example.com", fname = "Bina"), "Picnic", "IMAGE", "a.jpg", "b.jpg")
        val (home, list) = feed()
        card(list, "Picnic").findViewById<View>(R.id.llShare).performClick()

        val chooser = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val urls = JsonParser.parseString(photos["img_src"].asString).asJsonArray.map { uploads() + it.asString }
        assertEquals("Picnic\n\n${urls[0]}\n\n${urls[1]}", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun reportPostAndReportUserSendTheReason() {
        signedIn()
        val bina = account("bina@example.com", fname = "Bina")
        val offer = post(bina, "Cheap phones")["id"].asString
        val spam = post(bina, "Win a prize")["id"].asString
        val (home, list) = feed()
        val card = card(list, "Cheap phones")
        assertEquals(View.GONE, card.findViewById<View>(R.id.imgDelete).visibility)

        report(card, R.string.title_report_post, "Fake offer")
        waitFor("post report") { reports().size == 1 }
        report(card, R.string.title_report_user, "Sends spam")
        waitFor("user report") { reports().size == 2 }
        assertEquals(listOf(offer to "Fake offer", bina.id to "Sends spam"),
            reports().map { (it["post_id"] ?: it["user_id"]) to it["comment"] })
        assertEquals(home.getString(R.string.report_post_success), ShadowToast.getTextOfLatestToast())

        // The post is gone by the time the report is sent: the sheet closes with the server's answer.
        val gone = card(list, "Win a prize")
        api("delete_post", "auth_key" to bina.authKey!!, "id" to spam)
        val sheet = report(gone, R.string.title_report_post, "Scam")
        waitFor("refusal") { ShadowToast.getTextOfLatestToast() == "Post not found" }
        assertFalse(sheet.isShowing)
        assertEquals(2, reports().size)
    }

    @Test
    fun onlyTheOwnerCanDeleteAndTheDeletedPostDisappears() {
        val me = signedIn()
        post(account("bina@example.com"), "Hers")
        val old = post(me, "Old")["id"].asString
        val mine = post(me, "Mine")["id"].asString
        val (_, list) = feed()
        assertEquals(View.GONE, card(list, "Hers").findViewById<View>(R.id.imgDelete).visibility)
        assertEquals(View.GONE, card(list, "Mine").findViewById<View>(R.id.imgMenuReport).visibility)

        // Deleted meanwhile on another device: the refusal is shown and the card stays.
        api("delete_post", "auth_key" to me.authKey!!, "id" to old)
        card(list, "Old").findViewById<View>(R.id.imgDelete).performClick()
        confirm()
        waitFor("refusal") { ShadowToast.getTextOfLatestToast() == "You can not delete this post" }
        assertTrue(texts(list).contains("Old"))

        card(list, "Mine").findViewById<View>(R.id.imgDelete).performClick()
        confirm()
        waitFor("card removed") { texts(list) == listOf("Old", "Hers") }
        assertEquals(0, byId(me, mine).size())
    }

    @Test
    fun postDetailsShowsThePostByIdAndLikesIt() {
        val me = signedIn()
        val bina = account("bina@example.com", fname = "Bina")
        val id = post(bina, "Diwali lights")["id"].asString
        val details = launch(PostDetailsActivity::class.java, details(id)).get()
        val likes = details.findViewById<TextView>(R.id.tvLikeDetails)
        waitFor("post") { likes.text.toString() == "0 Likes" }
        assertEquals("Diwali lights", details.findViewById<TextView>(R.id.tvPostDescriptionText).text.toString())
        assertEquals("Bina Patel", details.findViewById<TextView>(R.id.tvUserName).text.toString())
        assertEquals(View.GONE, details.findViewById<View>(R.id.imgDelete).visibility)

        details.findViewById<View>(R.id.imgLike).performClick()
        waitFor("like") { details.findViewById<TextView>(R.id.tvLikeDetails).text.toString() == "1 Likes" }
        assertTrue(details.findViewById<View>(R.id.imgLike).isSelected)
        assertEquals(listOf(me.id), api("get_likes", "auth_key" to me.authKey!!, "post_id" to id)["data"].asJsonArray.map { it.asJsonObject["uid"].asString })

        // A like that fails (the post was deleted meanwhile) leaves the count and the icon.
        api("delete_post", "auth_key" to bina.authKey!!, "id" to id)
        details.findViewById<View>(R.id.imgLike).performClick()
        waitFor("refusal") { ShadowToast.getTextOfLatestToast() == "Post not found" }
        assertEquals("1 Likes", details.findViewById<TextView>(R.id.tvLikeDetails).text.toString())
        assertTrue(details.findViewById<View>(R.id.imgLike).isSelected)

        // An id that names no post closes the screen.
        val missing = launch(PostDetailsActivity::class.java, details(id)).get()
        waitFor("close") { missing.isFinishing }
    }

    @Test
    fun mediaStripShowsEachFileAndATapOpensItWithItsUrl() {
        val me = signedIn()
        val photos = post(me, "Photos", "IMAGE", "a.jpg", "b.jpg")["img_src"].asString
        val clip = post(me, "Clip", "VIDEO", "c.mp4")["img_src"].asString
        val song = post(me, "Song", "AUDIO", "d.mp3")["img_src"].asString
        val search = launch(SearchActivity::class.java).get()
        val list = search.findViewById<RecyclerView>(R.id.rvPost)

        val strip = card(list, "Photos").findViewById<RecyclerView>(R.id.rvPost)
        assertEquals(2, strip.adapter!!.itemCount)
        assertEquals(1, strip.itemDecorationCount)
        strip.scrollToPosition(1)
        settle()
        strip.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val image = shadowOf(search).nextStartedActivity
        assertEquals(ShowImageActivity::class.java.name, image.component!!.className)
        assertEquals(uploads() + JsonParser.parseString(photos).asJsonArray[1].asString, image.getStringExtra("mediaUrl"))

        val video = card(list, "Clip").findViewById<RecyclerView>(R.id.rvPost)
        assertEquals(0, video.itemDecorationCount)
        video.getChildAt(0).performClick()
        val player = shadowOf(search).nextStartedActivity
        assertEquals(PlayerVideoActivity::class.java.name, player.component!!.className)
        assertEquals(uploads() + clip, player.getStringExtra("mediaUrl"))

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(uploads() + song), ShadowMediaPlayer.MediaInfo(1000, 0))
        card(list, "Song").findViewById<RecyclerView>(R.id.rvPost).getChildAt(0).performClick()
        settle()
        val audio = search.supportFragmentManager.findFragmentById(R.id.flMain)!!.childFragmentManager.fragments
            .filterIsInstance<PlayAudioDialogFragment>().single()
        assertEquals(uploads() + song, audio.requireArguments().getString("mediaUrl"))
    }

    @Test
    fun searchListsThePostsMatchingTheTypedText() {
        val me = signedIn()
        post(me, "Garba night at the hall")
        post(me, "Cricket match")
        val home = launch(HomeActivity::class.java).get()
        home.onOptionsItemSelected(RoboMenuItem(R.id.action_search))
        val search = started(home)
        val list = search.findViewById<RecyclerView>(R.id.rvPost)
        waitFor("all posts") { texts(list) == listOf("Cricket match", "Garba night at the hall") }
        // A pull puts a newer post on top.
        post(me, "Kite festival")
        pull(search.findViewById<SwipeRefreshLayout>(R.id.srlList))
        waitFor("newer post") { texts(list) == listOf("Kite festival", "Cricket match", "Garba night at the hall") }

        val field = search.findViewById<EditText>(R.id.edtSearch)
        field.setText("cricket")
        // Typed while the first search is still in flight: only the newest answer may reach the list.
        field.setText(" GARBA ")
        answered("both answers")
        assertEquals(listOf("Garba night at the hall"), texts(list))
        field.setText("hockey")
        waitFor("no match") { texts(list).isEmpty() }
    }

    @Test
    fun notificationsTabListsLikesAndCommentsOnMyPostsAndATapOpensThePost() {
        val me = signedIn()
        val bina = account("bina@example.com", fname = "Bina")
        val id = post(me, "New home")["id"].asString
        api("add_likes", "auth_key" to bina.authKey!!, "post_id" to id, "isLike" to "1")
        api("add_comment", "auth_key" to bina.authKey!!, "post_id" to id, "comment" to "Congrats")
        api("add_likes", "auth_key" to me.authKey!!, "post_id" to id, "isLike" to "1")

        val home = launch(HomeActivity::class.java).get()
        home.findViewById<TabLayout>(R.id.tabMain).getTabAt(5)!!.select()
        val tab = home.homeFragment!!.childFragmentManager.fragments.filterIsInstance<NotificationFragment>().single()
        val list = tab.mView.findViewById<RecyclerView>(R.id.rvPost)
        waitFor("notifications") { rows(list).size == 2 }
        assertEquals(listOf("Bina Patel commented on your post", "Bina Patel liked your post"),
            rows(list).map { it.findViewById<TextView>(R.id.tvDescription).text.toString() })
        assertTrue(rows(list).all { it.findViewById<TextView>(R.id.tvTimeSpent).text.endsWith("Ago") })

        rows(list)[0].performClick()
        val details = started(home)
        assertTrue(details is PostDetailsActivity)
        waitFor("post") { details.findViewById<TextView>(R.id.tvLikeDetails).text.toString() == "2 Likes" }
        assertEquals("New home", details.findViewById<TextView>(R.id.tvPostDescriptionText).text.toString())
    }

    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    private fun uploads() = server.baseUrl().replace("/api/", "/uploads/")

    /** Adds a post as [user] does from another device, with [files] as its image parts; returns it. */
    private fun post(user: UserModel, descr: String, type: String = "TEXT", vararg files: String): JsonObject {
        val body = MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("auth_key", user.authKey!!)
            .addFormDataPart("upload_type", type).addFormDataPart("descr", descr)
        files.forEach { body.addFormDataPart("img_src[]", it, RequestBody.create(MediaType.parse("application/octet-stream"), it)) }
        val request = Request.Builder().url(server.baseUrl() + "add_post").post(body.build()).build()
        return OkHttpClient().newCall(request).execute().use { JsonParser.parseString(it.body()!!.string()).asJsonObject["data"].asJsonObject }
    }

    private fun byId(user: UserModel, id: String) = api("get_post_by_id", "auth_key" to user.authKey!!, "post_id" to id)["data"].asJsonArray

    private fun details(id: String) = Intent().putExtra("key_args_post_id", id)

    @Suppress("UNCHECKED_CAST")
    private fun reports() = ApiServer::class.java.getDeclaredField("reports").apply { isAccessible = true }
        .get(server) as List<Map<String, Any>>

    /** Home with its image/text feed. */
    private fun feed(): Pair<HomeActivity, RecyclerView> {
        val home = launch(HomeActivity::class.java).get()
        val images = home.homeFragment!!.childFragmentManager.fragments.filterIsInstance<ImagesFragment>().single()
        return home to images.mView.findViewById(R.id.rvPost)
    }

    private fun rows(list: RecyclerView): List<View> {
        settle()
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun texts(list: RecyclerView): List<String?> {
        settle()
        val adapter = list.adapter as PostRecyclerViewAdapter
        return (0 until adapter.itemCount).map { adapter.getItem(it).descr }
    }

    /** The card of the post whose text is [text], once the list shows it. */
    private fun card(list: RecyclerView, text: String): View {
        var card: View? = null
        waitFor("card $text") {
            texts(list).indexOf(text).takeIf { it >= 0 }?.let { list.scrollToPosition(it) }
            card = rows(list).firstOrNull { textOf(it) == text }
            card != null
        }
        return card!!
    }

    private fun textOf(card: View) = listOf(R.id.tvPostDescriptionText, R.id.tvPostDescription)
        .map { card.findViewById<TextView>(it) }.first { it.visibility == View.VISIBLE }.text.toString()

    /** Opens the card's menu, picks [title] and sends [reason] from the sheet; returns the sheet. */
    private fun report(card: View, title: Int, reason: String): Dialog {
        card.findViewById<View>(R.id.imgMenuReport).performClick()
        settle()
        val global = WindowManagerGlobal.getInstance()
        val menu = global.viewRootNames.map { global.getRootView(it) }.mapNotNull { findList(it) }.last()
        val pos = (0 until menu.adapter.count).first { (menu.adapter.getItem(it) as MenuItem).title == card.context.getString(title) }
        menu.performItemClick(null, pos, menu.adapter.getItemId(pos))
        settle()
        val sheet = ShadowDialog.getLatestDialog()
        assertEquals(card.context.getString(title), sheet.findViewById<TextView>(R.id.title).text.toString())
        sheet.findViewById<EditText>(R.id.edtEmailId).setText(reason)
        sheet.findViewById<View>(R.id.btnReport).performClick()
        return sheet
    }

    private fun findList(view: View): ListView? = when (view) {
        is ListView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findList(view.getChildAt(it)) }
        else -> null
    }

    private fun confirm() {
        settle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }
}
