// Stand-in for Firebase's FirebaseMessagingService (com.google.firebase.messaging), which is not
// served here. Firebase Cloud Messaging can't be had: a push is an Intent of action
// com.google.firebase.MESSAGING_EVENT started at the app's service (its extras are the message
// data), and a token made by FirebaseInstanceId arrives as ACTION_NEW_TOKEN. Both are handled on
// the main thread.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

import java.util.List;

public class FirebaseMessagingService extends Service {
    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";
    public static final String EXTRA_TOKEN = "token";

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_NEW_TOKEN.equals(intent.getAction())) {
            onNewToken(intent.getStringExtra(EXTRA_TOKEN));
        } else if (intent != null) {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Starts the app's service that declares the MESSAGING_EVENT action with the new token. */
    public static void deliverNewToken(Context context, String token) {
        Intent intent = new Intent(ACTION_MESSAGING_EVENT).setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        if (!services.isEmpty()) {
            context.startService(new Intent(ACTION_NEW_TOKEN)
                    .setClassName(context, services.get(0).serviceInfo.name)
                    .putExtra(EXTRA_TOKEN, token));
        }
    }
}
