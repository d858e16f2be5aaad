/*
 * Application subclass that stores itself in appInstance when created and registers itself as its
 * own activity lifecycle listener. Of the lifecycle callbacks, only resume and destroy do
 * anything, and they keep CURRENT_ACTIVITY on the resumed BaseAppCompatActivity. The companion
 * holds process-wide values that other classes read and write.
 */
package com.lanratia.android

import android.app.Activity
import android.app.Application
import android.location.Location
import android.os.Bundle

import androidx.lifecycle.MutableLiveData

import com.lanratia.android.user_interface.BaseAppCompatActivity

/**
 * The Application: holds app-wide values and tracks the screen in front as CURRENT_ACTIVITY.
 */
class App : Application(), Application.ActivityLifecycleCallbacks {

    companion object {
        /**
         * Set in onCreate, so reading it before the Application is created throws
         * UninitializedPropertyAccessException.
         */
        lateinit var appInstance: App

        /**
         * Base of the server's image paths, taken from the latest response's img_path.
         */
        var IMAGE_PATH: String = ""
        /**
         * Written by AppMessagingService.onNewToken when a new push token is issued.
         */
        var FIREBASE_TOKEN: String? = null

        /**
         * The last resumed screen, cleared when that screen is destroyed.
         */
        var CURRENT_ACTIVITY: BaseAppCompatActivity? = null
        val APP_LOCATION = MutableLiveData<Location>()
    }

    override fun onCreate() {
        super.onCreate()
        appInstance = this
        registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityResumed(activity: Activity) {
        // Other activities are ignored, so the last base screen stays current while one of them is
        // in front.
        if (activity is BaseAppCompatActivity) {
            CURRENT_ACTIVITY = activity
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Identity check, so destroying an older screen does not clear a newer current one.
        if (CURRENT_ACTIVITY === activity) {
            CURRENT_ACTIVITY = null
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
