// Stand-in for Firebase's FirebaseInstanceId (com.google.firebase.iid), which is not served here.
// Firebase Cloud Messaging can't be had, so the token is made on the device: a random UUID kept in
// SharedPreferences. A newly made token goes to the app's messaging service (onNewToken).
package com.google.firebase.iid;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public Task<InstanceIdResult> getInstanceId() {
        // The callers pass no Context; the running Application is the one whose token this is.
        Context context = ActivityThread.currentApplication();
        SharedPreferences preferences = context.getSharedPreferences("firebase_instance_id", Context.MODE_PRIVATE);
        String token = preferences.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            preferences.edit().putString("token", token).apply();
            FirebaseMessagingService.deliverNewToken(context, token);
        }
        String result = token;
        return Tasks.forResult(() -> result);
    }
}
