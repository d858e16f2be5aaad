/*
 * Formats dates and times as zero-padded numeric strings.
 */
package com.lanratia.android.utilities

import java.util.Locale

object StringUtils {
    const val EMPTY_STRING = ""

    /**
     * Display date, dd-MM-yyyy (AppConstants.DISPLAY_DATE); month is 1 to 12.
     */
    fun formatDate(day: Int, month: Int, year: Int): String {
        // Locale.ENGLISH keeps the digits independent of the default locale that
        // LocaleHelper.setLocale changes.
        return String.format(Locale.ENGLISH, "%02d-%02d-%04d", day, month, year)
    }

    /**
     * Server date, yyyy-MM-dd (AppConstants.WEB_DATE); month is 1 to 12.
     */
    fun formatDateYMD(day: Int, month: Int, year: Int): String {
        return String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month, day)
    }

    /**
     * 24-hour time, HH:mm:ss.
     */
    fun formatTime(hour: Int, minutes: Int, second: Int): String {
        // Example: formatTime(9, 5, 0) gives "09:05:00"; values wider than their field are printed
        // whole, not cut.
        return String.format(Locale.ENGLISH, "%02d:%02d:%02d", hour, minutes, second)
    }
}
