/*
 * Shared constants for the app, grouped by use: login type codes, date patterns, content type
 * filters, Y/N flags, preference and bundle keys, family relation values, request codes, FCM
 * payload keys, language codes and network timeouts. Family relations appear in three parallel
 * forms (lowercase keys, numeric string codes and display labels), and code that converts between
 * forms must keep these groups in step.
 */
package com.lanratia.android.utilities

object AppConstants{
    const val LOGIN_TYPE_NORMAL = "N"
    const val LOGIN_TYPE_FACEBOOK = "F"
    const val LOGIN_TYPE_GOOGLE = "G"
    const val LOGIN_TYPE_GUEST = "Guest"

    /**
     * Patterns use Java date-format letters; WEB_DATE reads year-month-day while DISPLAY_DATE
     * reads day-month-year, so converting means parsing with one pattern and formatting with the
     * other.
     */
    const val WEB_DATE = "yyyy-MM-dd"
    const val WEB_DATE_TIME = "yyyy-MM-dd HH:mm:ss"
    const val DISPLAY_DATE = "dd-MM-yyyy"

    const val CONTENT_TYPE_ALL = "ALL"
    const val CONTENT_TYPE_IMAGE = "IMAGE"
    const val CONTENT_TYPE_VIDEO = "VIDEO"
    const val CONTENT_TYPE_AUDIO = "AUDIO"

    const val YES = "Y"
    const val NO = "N"
    /**
     * Integer sentinel, unlike the string flags above.
     */
    const val INVALID = -1

    /**
     * PREF_KEY_USER, KEY_USER and FAMILY_TYPE_USER all hold "user" but are separate constants, so
     * changing one leaves the others as they are.
     */
    const val PREF_KEY_USER = "user"

    const val KEY_USER = "user"
    const val KEY_EXTRA_TITLE = "title"
    const val KEY_SETTINGS = "settings"
    const val KEY_SPONSER = "sponser"
    const val KEY_PARENT_DETAILS = "parent_details"
    const val KEY_WIFE_HUSBAND_DETAILS = "wife_husband_details"
    const val KEY_CHILD_DETAILS = "child_details"

    const val VERSION = "11"

    const val FAMILY_TYPE_USER = "user"
    const val FAMILY_TYPE_FATHER = "father"
    const val FAMILY_TYPE_MOTHER = "mother"
    const val FAMILY_TYPE_BRO_SIS = "bro_siS"
    const val FAMILY_TYPE_CHILD = "child"
    const val FAMILY_TYPE_SPOUSE = "spouse"

    /**
     * Numeric codes are strings, and their order differs from the keys above: spouse is "4", child
     * "5" and brother/sister "6".
     */
    const val FAMILY_TYPE_USER_TYPE = "1"
    const val FAMILY_TYPE_FATHER_TYPE = "2"
    const val FAMILY_TYPE_MOTHER_TYPE = "3"
    const val FAMILY_TYPE_SPOUSE_TYPE = "4"
    const val FAMILY_TYPE_CHILD_TYPE = "5"
    const val FAMILY_TYPE_BRO_SIS_TYPE = "6"

    const val DEVICE_TYPE = "Android"

    const val ARGS_DATA = "data"
    const val ARGS_CHAT_PARAMS_DATA = "chat_params_data"
    const val ARGS_URL = "mediaUrl"
    const val KEY_ARGS_TYPE_NAME = "key_args_type name"
    const val KEY_ARGS_TYPE = "key_args_type"
    const val KEY_ARGS_TYPE_EMAIL = "key_args_type_email"
    const val KEY_ARGS_GENDER = "key_args_gender"
    const val KEY_ARGS_POST_ID = "key_args_post_id"


    /**
     * A single spouse key maps to both Wife and Husband, and brother/sister has a combined label
     * plus separate ones, so choosing a label needs more than the family type.
     */
    const val DISPLAY_FAMILY_TYPE_USER = "Me"
    const val DISPLAY_FAMILY_TYPE_FATHER = "Father"
    const val DISPLAY_FAMILY_TYPE_MOTHER = "Mother"
    const val DISPLAY_FAMILY_TYPE_BRO_SIS = "Brother / Sister"
    const val DISPLAY_FAMILY_TYPE_CHILD = "Child"
    const val DISPLAY_FAMILY_TYPE_WIFE = "Wife"
    const val DISPLAY_FAMILY_TYPE_HUSBAND = "Husband"
    const val DISPLAY_FAMILY_TYPE_BRO = "Brother"
    const val DISPLAY_FAMILY_TYPE_SIS = "Sister"

    const val NOTIFICATION_TITLE_NEW_MESSAGE = "New Message"

    const val REQUEST_CODE_ADD_FAMILY = 1023
    const val COMMENT_REQUEST_CODE = 10223
    /**
     * The trailing space lets a token be appended directly to form "Bearer <token>".
     */
    const val BEARER = "Bearer "
    const val KEY_REMEMBER_ME = "remember_me"

    const val AUTH = "YOUR_AUTH_KEY"

    // Keys for FCM message data
    const val FCM_KEY_OTHER = "other"
    const val FCM_KEY_ALERT = "alert"
    const val FCM_KEY_TITLE = "notif_title"


    const val APP_LANGUAGE_ENGLISH: String = "1"
    const val APP_LANGUAGE_FRENCH: String = "2"

    const val CONNECT_TIMEOUT: Int = 60
    const val READ_TIMEOUT: Int = 60

    const val REQUEST_LOGIN = 102
}
