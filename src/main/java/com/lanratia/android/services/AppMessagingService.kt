/*
 * Handles incoming pushes and new push tokens. A new-message push is parsed into its chat thread
 * and handed to the main thread. There the open conversation or the chat tab reloads if it is on
 * screen; otherwise a notification is posted that opens the conversation. A new token is saved in
 * App.FIREBASE_TOKEN and, when signed in, sent to the server through CallApiHelper.
 */
package com.lanratia.android.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper

import androidx.core.app.NotificationCompat
import androidx.lifecycle.Lifecycle

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.lanratia.android.App
import com.lanratia.android.R
import com.lanratia.android.models.ChatDetailsParamsModel
import com.lanratia.android.user_interface.chat.details.ChatDetailsActivity
import com.lanratia.android.user_interface.home.HomeActivity
import com.lanratia.android.utilities.AppConstants
import com.lanratia.android.utilities.Helper
import com.lanratia.android.web_services.CallApiHelper
import com.lanratia.android.web_services.WebServiceHelper

/**
 * Chat pushes and push tokens. A new-message push carries its title under "notif_title", its text
 * under "alert" and the thread (ChatDetailsParamsModel as JSON) under "other". Screens are only
 * touched on the main thread.
 */
class AppMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data
        // Pushes with any other title are dropped without a notification.
        if (data[AppConstants.FCM_KEY_TITLE] != AppConstants.NOTIFICATION_TITLE_NEW_MESSAGE) return
        // A missing "other" value makes fromJson return null and ends handling here.
        val chat = Gson().fromJson(data[AppConstants.FCM_KEY_OTHER], ChatDetailsParamsModel::class.java) ?: return
        // onMessageReceived runs off the main thread, so the checks are posted. Screen state is
        // read when the post runs, not when the push arrived.
        Handler(Looper.getMainLooper()).post {
            // A notification appears only when no open chat screen took the message.
            if (!refreshOpenChat(chat)) {
                showNotification(data[AppConstants.FCM_KEY_TITLE], data[AppConstants.FCM_KEY_ALERT], chat)
            }
        }
    }

    /**
     * Reloads the conversation of this thread while it is resumed, or the thread list when the chat
     * tab is the current one (the only resumed page); false when neither is on screen.
     */
    private fun refreshOpenChat(chat: ChatDetailsParamsModel): Boolean {
        val activity = Helper.getCurrentActivity()
        // RESUMED excludes a matching conversation that is paused behind another window. Its
        // onMessageReceive result decides whether a notification still follows.
        if (activity is ChatDetailsActivity && activity.checkIsSameMessage(chat)
            && activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            return activity.onMessageReceive(chat)
        }
        val homeFragment = (activity as? HomeActivity)?.homeFragment
        val chatFragment = homeFragment?.getChatFragment()
        // Each safe call compared to true turns a missing HomeActivity, home fragment or chat
        // fragment into false. isResumed == true also smart-casts chatFragment to non-null for the
        // call below.
        if (homeFragment?.isChatFragmentIsVisible() == true && chatFragment?.isResumed == true) {
            chatFragment.updateMessagePos()
            return true
        }
        return false
    }

    /**
     * A tap opens the conversation; one notification per thread.
     */
    private fun showNotification(title: String?, message: String?, chat: ChatDetailsParamsModel) {
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from API 26. Creating one again with the same id leaves the existing
        // channel in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, getString(R.string.title_chat), NotificationManager.IMPORTANCE_HIGH)
            )
        }
        val intent = Intent(this, ChatDetailsActivity::class.java)
        intent.putExtra(AppConstants.ARGS_CHAT_PARAMS_DATA, chat)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The same number is the PendingIntent request code and the notification id. A later push
        // for the same thread therefore replaces its notification, and FLAG_UPDATE_CURRENT
        // replaces the intent's extras. A null id hashes to 0.
        val requestCode = chat.id.hashCode()
        val pendingIntent = PendingIntent.getActivity(
            this, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // setAutoCancel removes the notification once it is tapped.
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(title)
            .setContentText(message)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()
        manager.notify(requestCode, notification)
    }

    /**
     * The token is kept where Helper.firebaseToken reads it, and sent when signed in through the
     * current screen (CallApiHelper needs one; without it, login sends the token later).
     */
    override fun onNewToken(token: String) {
        // Stored before posting, so the token is kept even when no one is signed in.
        App.FIREBASE_TOKEN = token
        Handler(Looper.getMainLooper()).post {
            if (Helper.isLoggedIn()) {
                CallApiHelper<Any>(Helper.getCurrentActivity(), WebServiceHelper.updateDeviceToken(), false, false).execute()
            }
        }
    }

    companion object {
        private const val CHANNEL_ID = "chat"
    }
}
