/*
 * Stores a chosen language in private preferences and switches both the JVM default locale and the
 * given context's resource configuration to it; getLanguage reads the stored value back.
 */
package com.lanratia.android.utilities

import android.content.Context

import java.util.Locale

/**
 * Applies a language ("en", "gu") to a screen's resources and remembers it for getLanguage.
 */
object LocaleHelper {
    private const val PREFERENCE = "locale_helper"
    private const val KEY_LANGUAGE = "language"

    fun setLocale(context: Context, language: String) {
        // apply writes to disk later but updates the in-memory preferences at once, so getLanguage
        // sees the new value immediately.
        context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE).edit().putString(KEY_LANGUAGE, language).apply()
        val locale = Locale(language)
        Locale.setDefault(locale)
        val resources = context.resources
        val configuration = resources.configuration
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    /**
     * The last language given to setLocale, or the device's language before any.
     */
    fun getLanguage(context: Context): String {
        return context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE)
            .getString(KEY_LANGUAGE, null) ?: Locale.getDefault().language
    }
}
