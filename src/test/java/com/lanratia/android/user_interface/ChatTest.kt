/*
 * Checks chat under Robolectric: the threads tab, a conversation screen, and how pushes to
 * AppMessagingService either reload a list or post a notification. Messages are created directly
 * on the back end with send. The app is then launched or pushed at, and the tests wait for the
 * thread list or the conversation adapter to show the messages; messages reads the back end's copy
 * for comparison. Rows can only be clicked or scrolled once laid out, so frame runs before
 * findViewHolderForAdapterPosition and before a scroll that should load a page. A push starts the
 * service with a messaging-event intent, and notifications are looked up by an id taken from the
 * sender.
 */
package com.lanratia.android.user_interface

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.gson.Gson
import com.lanratia.android.App
import com.lanratia.android.AppTestBase
import com.lanratia.android.R
import com.lanratia.android.models.ChatDetailsParamsModel
import com.lanratia.android.models.ChatMessageModel
import com.lanratia.android.models.ChatThreadModel
import com.lanratia.android.models.UserModel
import com.lanratia.android.services.AppMessagingService
import com.lanratia.android.user_interface.chat.details.ChatDetailsActivity
import com.lanratia.android.user_interface.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.server.ApiServer
import java.time.Duration

class ChatTest : AppTestBase() {


    private fun send(from: UserModel, to: UserModel, msg: String) {
        // The thread id sent is the recipient's user id: a conversation is addressed by the other
        // person.
        api("chat_send", "auth_key" to from.authKey!!, "chat_thread_id" to to.id!!, "msg" to msg)
    }

    /** The conversation of [who] and [with] as the back end holds it, newest first. */
    private fun messages(who: UserModel, with: UserModel) =
        api("get_chat_msg", "auth_key" to who.authKey!!, "chat_thread_id" to with.id!!)["data"].asJsonArray
            .map { Gson().fromJson(it, ChatMessageModel::class.java) }

    private fun chatTab(home: HomeActivity): RecyclerView {
        // Tab 4 is the chat tab; selecting it creates the chat fragment, whose rvPost holds the
        // threads.
        home.homeFragment!!.requireView().findViewById<TabLayout>(R.id.tabMain).getTabAt(4)!!.select()
        return home.homeFragment!!.getChatFragment()!!.mView.findViewById(R.id.rvPost)
    }

    private fun threads(list: RecyclerView) =
        (0 until list.adapter!!.itemCount).map { (list.adapter as BaseRecyclerViewAdapter<*, *>).getItem(it) as ChatThreadModel }

    private fun shown(chat: ChatDetailsActivity): List<String?> {
        val adapter = chat.findViewById<RecyclerView>(R.id.rcv).adapter as BaseRecyclerViewAdapter<*, *>
        return (0 until adapter.itemCount).map { (adapter.getItem(it) as ChatMessageModel).msg }
    }

    /** Lays the list out, as the next frame would. */
    private fun frame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /** Delivers a new-message push from [from] to this device, as Firebase starts the app's service. */
    private fun push(from: UserModel, text: String) {
        // The extras mirror a new-message payload: "alert" is the text and "other" names the
        // sender as ChatDetailsParamsModel JSON.
        val other = Gson().toJson(ChatDetailsParamsModel(from.imgSrc, from.id, from.fname + " " + from.lname))
        val intent = Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
            .putExtra("notif_title", "New Message").putExtra("alert", text).putExtra("other", other)
        // Starting the service with this action hands the extras to the app's message handling;
        // idling lets anything it posted to the main thread run.
        Robolectric.buildService(AppMessagingService::class.java, intent).create().startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The notification id is the hash of the sender's id, so each sender has one notification and
     * a later push replaces it.
     */
    private fun notificationFrom(user: UserModel) =
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .getNotification(user.id.hashCode())

    @Test
    fun threadsTabListsMyConversationsNewestFirstPagedAndSearchedAndOpensOne() {
        val me = signedIn()
        // padStart gives User01 to User11, so a name's number is its index in others plus one.
        val others = (1..11).map { account("user$it@example.com", fname = "User" + "$it".padStart(2, '0')) }
        others.forEach { send(it, me, "Hi from ${it.fname}") }
        // Sent last, this message makes the thread with others[2] the newest, ahead of User11 and
        // User10.
        send(me, others[2], "Hello User03")
        val home = launch(HomeActivity::class.java).get()
        val list = chatTab(home)
        // The first page holds 10 threads; scrolling to the end loads the eleventh, which is the
        // oldest.
        waitFor("first page") { list.adapter!!.itemCount == 10 }
        assertEquals(listOf("User03", "User11", "User10"), threads(list).take(3).map { it.name!!.substringBefore(" ") })

        frame()
        list.scrollBy(0, 10_000)
        waitFor("older page") { list.adapter!!.itemCount == 11 }
        assertEquals("User01 Patel", threads(list).last().name)

        // Search ignores case: "user07" matches "User07 Patel".
        home.findViewById<EditText>(R.id.edtSearch).setText("user07")
        waitFor("search") { threads(list).map { it.name } == listOf("User07 Patel") }
        frame()
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val chat = started(home) as ChatDetailsActivity
        // others[6] is User07, so the conversation opens on that user's thread.
        assertEquals(others[6].id, chat.mChatThreadData!!.id)
        waitFor("conversation") { shown(chat) == listOf("Hi from User07") }
    }

    @Test
    fun conversationPagesOlderMessagesMarksThemReadAndSendsButNotEmptyText() {
        val me = signedIn()
        val ravi = account("ravi@example.com", fname = "Ravi", gender = "M")
        (1..25).forEach { send(ravi, me, "Message $it") }
        val home = launch(HomeActivity::class.java).get()
        val list = chatTab(home)
        waitFor("thread") { list.adapter!!.itemCount == 1 }
        frame()
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val chat = started(home) as ChatDetailsActivity
        assertEquals("Ravi Patel", chat.findViewById<TextView>(R.id.txt_header).text.toString())
        waitFor("newest page") { shown(chat).size == 20 }
        assertEquals("Message 25", shown(chat).first())
        // Opening the conversation marks the received messages read on the back end.
        waitFor("read") { messages(ravi, me).all { it.isRead == "1" } }

        frame()
        chat.findViewById<RecyclerView>(R.id.rcv).scrollBy(0, -10_000)
        waitFor("older page") { shown(chat).size == 25 }
        assertEquals("Message 1", shown(chat).last())

        val field = chat.findViewById<EditText>(R.id.edtComment)
        // Whitespace alone counts as empty: it is refused with a toast and not sent.
        field.setText("   ")
        chat.findViewById<View>(R.id.imgAddPost).performClick()
        assertEquals("Please write a message", ShadowToast.getTextOfLatestToast())
        field.setText("Hello Ravi")
        chat.findViewById<View>(R.id.imgAddPost).performClick()
        // A sent message goes on top and the field is cleared; the back end then holds it as the
        // newest.
        waitFor("sent") { shown(chat).first() == "Hello Ravi" }
        assertEquals("", field.text.toString())
        assertEquals(26, shown(chat).size)
        assertEquals(listOf("Hello Ravi", "Message 25"), messages(ravi, me).take(2).map { it.msg })
    }

    @Test
    fun pushNotifiesOffChatThenReloadsTheOpenConversationButNotForAnotherThread() {
        val me = signedIn()
        val ravi = account("ravi@example.com", fname = "Ravi", gender = "M")
        val meera = account("meera@example.com", fname = "Meera")
        launch(HomeActivity::class.java)
        send(ravi, me, "Are you there?")
        // With no conversation open, the push posts a notification whose content intent opens this
        // sender's conversation.
        push(ravi, "Are you there?")
        val notification = notificationFrom(ravi)!!
        val open = shadowOf(notification.contentIntent).savedIntent
        val controller = Robolectric.buildActivity(ChatDetailsActivity::class.java, open).setup()
        val chat = controller.get()
        waitFor("conversation") { shown(chat) == listOf("Are you there?") }

        send(ravi, me, "Call me")
        // A push from the open conversation's sender reloads it.
        push(ravi, "Call me")
        waitFor("reloaded") { shown(chat).size == 2 }
        assertEquals("Call me", shown(chat).first())

        // This message is on the back end but never pushed, so it would only appear if the other
        // sender's push reloaded the open conversation.
        send(ravi, me, "Not pushed yet")
        send(meera, me, "Hello")
        push(meera, "Hello")
        assertTrue(notificationFrom(meera) != null)
        // Time for a reload, were one (wrongly) started, to answer.
        val until = System.currentTimeMillis() + 500
        waitFor { System.currentTimeMillis() > until }
        assertEquals(listOf("Call me", "Are you there?"), shown(chat))

        // The user leaves the app: the conversation is stopped, not destroyed, and is told of by a notification.
        controller.pause().stop()
        send(ravi, me, "Still there?")
        push(ravi, "Still there?")
        // While the conversation is stopped, a push from its sender posts a notification again,
        // now carrying the newest text.
        assertEquals("Still there?", notificationFrom(ravi)!!.extras.getString(Notification.EXTRA_TEXT))
    }

    @Test
    fun pushReloadsTheVisibleThreadList() {
        val me = signedIn()
        val ravi = account("ravi@example.com", fname = "Ravi", gender = "M")
        send(account("meera@example.com", fname = "Meera"), me, "Hello")
        val list = chatTab(launch(HomeActivity::class.java).get())
        waitFor("list") { list.adapter!!.itemCount == 1 }
        send(ravi, me, "Hi")
        push(ravi, "Hi")
        // The new thread goes to the top, and because the list is showing, no notification is
        // posted.
        waitFor("thread") { threads(list).map { it.name } == listOf("Ravi Patel", "Meera Patel") }
        assertNull(notificationFrom(ravi))
    }

    @Test
    fun newTokenIsKeptAndSentForTheSignedInUser() {
        val me = signedIn()
        val home = launch(HomeActivity::class.java).get()
        // deliverNewToken starts the service with a new-token intent; running that intent in a
        // built service reaches the app's token handling.
        FirebaseMessagingService.deliverNewToken(home, "token-2")
        Robolectric.buildService(AppMessagingService::class.java, shadowOf(home.application).nextStartedService)
            .create().startCommand(0, 1)
        assertEquals("token-2", App.FIREBASE_TOKEN)
        // The token is kept in App.FIREBASE_TOKEN at once and is sent to the back end for the
        // signed-in user.
        waitFor("token sent") { storedToken(me) == "token-2" }
    }

    /** The push token the back end holds for [user]. */
    @Suppress("UNCHECKED_CAST")
    private fun storedToken(user: UserModel): String? {
        // Reads the back end's private users map by reflection; it maps a user id to that user's
        // stored fields.
        val users = ApiServer::class.java.getDeclaredField("users").apply { isAccessible = true }.get(server)
        return (users as Map<String, Map<String, String>>).getValue(user.id!!)["device_token"]
    }
}
