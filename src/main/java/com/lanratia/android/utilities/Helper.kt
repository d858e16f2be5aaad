/*
 * Persists app state as Gson JSON strings in one private SharedPreferences file, and wraps
 * assorted Android platform tasks behind static calls. Each typed setter and getter pair goes
 * through setStringValue and getStringValue under a fixed key. Getters that find blank,
 * unparseable or incomplete JSON overwrite their key with a null or default value before
 * returning. Login state is derived from the stored user: authKey calls getUser, and isLoggedIn
 * and getBearerAuthKey call authKey, so every check re-reads and re-parses preferences. logout
 * runs clearPreferences, which keeps the remember-me and sponsor entries, then restores default
 * settings and shows the splash screen only if the current activity is alive.
 */
package com.lanratia.android.utilities

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.location.Address
import android.location.Geocoder
import android.media.ExifInterface
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.text.Html
import android.text.Spanned
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.TedPermission
import com.lanratia.android.App
import com.lanratia.android.R
import com.lanratia.android.models.ChildrenDetailsResModel
import com.lanratia.android.models.ParentsDetailsResModel
import com.lanratia.android.models.RememberMeDetails
import com.lanratia.android.models.SettingsModel
import com.lanratia.android.models.SponsorModel
import com.lanratia.android.models.UserModel
import com.lanratia.android.models.WifeHusbandDetailsResModel
import com.lanratia.android.user_interface.BaseAppCompatActivity
import com.lanratia.android.utilities.listiner.PermissionCallBack
import com.lanratia.android.views.XEditText

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone

/**
 * Holds no instance state; every member sits in the companion, so callers use Helper.name without
 * creating an instance.
 */
class Helper {
    companion object {
        private const val TAG = "Helper"

        /**
         * Logs at error priority through Log.e, so output still appears when logcat is filtered to
         * errors only.
         */
        fun debugLog(tag: String, log: String) {
            Log.e(tag, log)
        }

        /**
         * PREFERENCE names the one file every accessor here uses; sharedpreferences is refetched
         * on each call, so it only ever holds the last handle obtained.
         */
        private var PREFERENCE = "pref_arch_out"
        private var sharedpreferences: SharedPreferences? = null

        /**
         * apply writes to disk asynchronously but updates the in-memory map at once, so a
         * getStringValue right after this call in the same process already sees the new value.
         */
        fun setStringValue(key: String, value: String?) {
            sharedpreferences = App.appInstance.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE)
            val editor: SharedPreferences.Editor? = sharedpreferences?.edit()
            editor?.putString(key, value)
            editor?.apply()
        }

        /**
         * The default of -1 matches getIntValue's sentinel for a missing key, so calling without a
         * value makes the key read the same as if it were absent.
         */
        fun setIntValue(key: String, value: Int = -1) {
            sharedpreferences = App.appInstance.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE)
            val editor: SharedPreferences.Editor? = sharedpreferences?.edit()
            editor?.putInt(key, value)
            editor?.apply()
        }

        /**
         * Returns default when the key is absent; the trailing elvis to the empty string only
         * applies if the handle or the lookup yields null.
         */
        fun getStringValue(key: String, default: String = StringUtils.EMPTY_STRING): String {
            sharedpreferences = App.appInstance.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE)
            return sharedpreferences?.getString(key, default)?.toString() ?: StringUtils.EMPTY_STRING
        }

        /**
         * A missing key reads as -1, so a stored -1 cannot be told apart from no value at all.
         */
        fun getIntValue(key: String): Int {
            sharedpreferences = App.appInstance.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE)
            return sharedpreferences?.getInt(key, -1) ?: -1
        }

        /**
         * Uses the given field's own window token, so focus does not matter as long as the field
         * is attached to a window.
         */
        fun hideEditTextKeyboard(activity: Activity, xEditText: XEditText) {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(xEditText.windowToken, 0)
        }

        /**
         * Falls back to a new View so there is always a view to read a token from, but that view
         * is not attached, so its token is not the focused window's.
         */
        fun hideKeyboard(activity: Activity) {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            //Find the currently focused view, so we can grab the correct window token from it.
            val view = activity.currentFocus ?: View(activity)
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }

        /**
         * Remember-me and sponsor entries are read before the clear and written back after it, so
         * they survive logout; every other stored key is wiped. getSponsor never returns null, so
         * the sponsor list is always rewritten, at least as an empty list.
         */
        fun clearPreferences() {
            val rememberMeDetails = getRememberMeValues()
            val sponsorModel = getSponsor()

            sharedpreferences = App.appInstance.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE)
            // clear and apply run in one edit; the writes below come after it, and because apply
            // updates memory immediately they are not lost to the pending clear.
            sharedpreferences?.edit()?.clear()?.apply()
            sponsorModel?.let { setSponsor(it) }
            // With no remember-me entry, getRememberMeValues gives null and this writes the text
            // "null", which later reads back as null again.
            setRememberValue(rememberMeDetails)
        }

        /**
         * Each call parses the stored user JSON; a user without an authKey is erased by getUser as
         * a side effect.
         */
        fun isLoggedIn(): Boolean {
            return authKey.isNotBlank()
        }

        /**
         * Shows the network dialog as a side effect when offline, so callers get both the Boolean
         * and UI feedback.
         */
        fun isNetworkAvailable(context: BaseAppCompatActivity): Boolean {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            val isAvailable = activeNetworkInfo != null && activeNetworkInfo.isConnected
            if (!isAvailable) {
                UiHelper.showNetworkDialog(context)
            }
            return isAvailable
        }

        /**
         * Calendar.MONTH is zero-based, hence the +1. In a UTC default zone, 0 ms gives day 1,
         * month 1, year 1970, which StringUtils.formatDate then lays out.
         */
        fun getDateFromMillis(timeStamp: Long): String {
            val calender = GregorianCalendar(TimeZone.getDefault())
            calender.timeInMillis = timeStamp
            val year = calender.get(Calendar.YEAR)
            val month = calender.get(Calendar.MONTH) + 1
            val day = calender.get(Calendar.DAY_OF_MONTH)
            return StringUtils.formatDate(day, month, year)
        }

        /**
         * Reads the same fields as getDateFromMillis and differs only in handing them to
         * formatDateYMD; the arguments still go in day, month, year order.
         */
        fun getDateFromMillisYMD(timeStamp: Long): String {
            val calender = GregorianCalendar(TimeZone.getDefault())
            calender.timeInMillis = timeStamp
            val year = calender.get(Calendar.YEAR)
            val month = calender.get(Calendar.MONTH) + 1
            val day = calender.get(Calendar.DAY_OF_MONTH)
            return StringUtils.formatDateYMD(day, month, year)
        }

        /**
         * HOUR_OF_DAY runs 0 to 23. In a UTC default zone, 3,723,000 ms gives hour 1, minute 2,
         * second 3.
         */
        fun getTimeFromMillis(timeStamp: Long): String {
            val calender = GregorianCalendar(TimeZone.getDefault())
            calender.timeInMillis = timeStamp
            val hour = calender[Calendar.HOUR_OF_DAY]
            val minutes = calender[Calendar.MINUTE]
            val second = calender[Calendar.SECOND]
            return StringUtils.formatTime(hour, minutes, second)
        }

        /**
         * parse throws ParseException when the input does not match dd/MM/yyyy HH:mm, and nothing
         * here catches it. The target keeps HH and appends aa, so 14:30 is shown as 14:30 PM.
         */
        fun changeDateFormat(date: String): String {
            val originalFormat = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH)
            val targetFormat = SimpleDateFormat("dd MMMM yyyy HH:mm aa", Locale.ENGLISH)
            val date = originalFormat.parse(date)
            return targetFormat.format(date)
        }

        /**
         * Drops the seconds and moves to the 12-hour clock, so 14:05:00 becomes 02:05 PM. A parse
         * failure propagates to the caller.
         */
        fun changeTimeFormat(date: String): String {
            val originalFormat = SimpleDateFormat("HH:mm:ss", Locale.ENGLISH)
            val targetFormat = SimpleDateFormat("hh:mm aa", Locale.ENGLISH)
            val date = originalFormat.parse(date)
            return targetFormat.format(date)
        }

        /**
         * Gives the same display form as changeDateFormat, but from the yyyy-MM-dd HH:mm:ss input
         * layout; a parse failure propagates.
         */
        fun changeDateFormatServer(date: String): String {
            val originalFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
            val targetFormat = SimpleDateFormat("dd MMMM yyyy HH:mm aa", Locale.ENGLISH)
            val date = originalFormat.parse(date)
            return targetFormat.format(date)
        }

        /**
         * Both dates parse to midnight in the default zone, so equal dates pass (>=), and an end
         * date one day before the start date fails. Unparseable input throws.
         */
        fun isValidStartEndDate(startDate: String, endDate: String): Boolean {
            val dtf = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
            return dtf.parse(endDate).time >= dtf.parse(startDate).time
        }

        /**
         * Returns the platform's ANDROID_ID, or an empty string when the lookup yields null.
         */
        val deviceId: String get() {
            return Settings.Secure.getString(App.appInstance.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        }

        /**
         * The two-argument overload exists only from API 24 (N) on; legacy mode keeps the older
         * single-argument rendering.
         */
        fun getSpannedHtmlForTextView(text: String): Spanned {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
            } else {
                Html.fromHtml(text)
            }
        }

        /**
         * Build.MODEL is the end-user-visible model name string.
         */
        val deviceName: String get() {
            return Build.MODEL
        }

        /**
         * The layout manager must be a LinearLayoutManager (or a subclass) and an adapter must be
         * set, or the cast or !! throws. With an empty adapter, pos is -1 (no item visible) and
         * numItems - 1 is -1, so the result is true. With 10 items, it becomes true once position
         * 9 is fully visible.
         */
        fun isLastVisible(mRecyclerView: RecyclerView): Boolean {
            val layoutManager: LinearLayoutManager = mRecyclerView.layoutManager as LinearLayoutManager
            val pos = layoutManager.findLastCompletelyVisibleItemPosition()
            val numItems: Int = mRecyclerView.adapter!!.itemCount
            return pos >= numItems - 1
        }

        /**
         * Builds a path under the public Pictures directory, in a folder named after app_name. It
         * returns null only when that folder is missing and cannot be created. The file itself is
         * not created here. The timestamp has one-second resolution, so two calls within the same
         * second return the same path.
         */
        fun getOutputMediaFile(): File? {
            val mediaStorageDir = File(
                Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES
                ), App.appInstance.getString(R.string.app_name)
            )

            // Create the storage directory if it does not exist
            if (!mediaStorageDir.exists()) {
                if (!mediaStorageDir.mkdirs()) {
                    Log.d("SnapFood", "failed to create directory")
                    return null
                }
            }

            // Create a media file name
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
            return File(mediaStorageDir.path + File.separator + "IMG_" + timeStamp + ".jpg")
        }

        /**
         * Rewrites the JPEG in place with its pixels physically rotated. Only the 90, 180 and 270
         * orientation tags change anything; flip and transpose tags fall through as 0.
         * Bitmap.compress writes no EXIF, so the saved file no longer carries the orientation tag
         * and viewers will not rotate it a second time. Only IOException is caught; other errors,
         * such as running out of memory while decoding, propagate.
         */
        fun resetImageIfRotatedAndOverwrite(file: File) {
            try {
                val exif = ExifInterface(file.absolutePath)
                val orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL
                )
                var rotationAngle = 0
                when (orientation) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> rotationAngle = 90
                    ExifInterface.ORIENTATION_ROTATE_180 -> rotationAngle = 180
                    ExifInterface.ORIENTATION_ROTATE_270 -> rotationAngle = 270
                }
                // If the file cannot be decoded, return here and leave it untouched.
                var bitmap = BitmapFactory.decodeFile(file.path) ?: return
                if (rotationAngle != 0) {
                    val w = bitmap.width
                    val h = bitmap.height
                    val mtx = Matrix()
                    // Rotating the full-size bitmap swaps its sides for 90 and 270, so a 4000x3000
                    // image becomes 3000x4000; copy then produces a mutable ARGB_8888 bitmap.
                    mtx.preRotate(rotationAngle.toFloat())
                    bitmap = Bitmap.createBitmap(
                        bitmap,
                        0,
                        0,
                        w,
                        h,
                        mtx,
                        false
                    ).copy(Bitmap.Config.ARGB_8888, true)
                }
                // Opening FileOutputStream truncates the file before compressing, and use closes
                // the stream even if compress throws.
                FileOutputStream(file).use { fOut ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut)
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        /**
         * Gson serializes a null model as the text "null", which is non-blank, so setUser(null)
         * leaves the key present rather than empty.
         */
        fun setUser(userModel: UserModel?) {
            val jsonString = Gson().toJson(userModel)
            setStringValue("user", jsonString)
        }

        fun setSettings(settingsModel: SettingsModel?) {
            val jsonString = Gson().toJson(settingsModel)
            setStringValue("settings", jsonString)
        }

        /**
         * The key string must match the one getSponsor reads.
         */
        fun setSponsor(sponsors: ArrayList<SponsorModel>) {
            val jsonString = Gson().toJson(sponsors)
            setStringValue("sponser", jsonString)
        }

        fun setParentDetails(parentsDetailsResModel: ParentsDetailsResModel?) {
            val jsonString = Gson().toJson(parentsDetailsResModel)
            setStringValue("parent_details", jsonString)
        }

        /**
         * Returns a model only when fatherName is non-blank. Blank, malformed or incomplete JSON
         * resets the key and yields null. For example, after setParentDetails(null) the stored
         * "null" parses to null, falls through, and is rewritten.
         */
        fun getParentDetails(): ParentsDetailsResModel? {
            val userResponse = getStringValue("parent_details")
            try {
                if (userResponse.isNotBlank()) {
                    val userModel = Gson().fromJson(userResponse, ParentsDetailsResModel::class.java)
                    if (userModel != null && !userModel.fatherName.isNullOrBlank()) {
                        return userModel
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            setParentDetails(null)
            return null
        }

        /**
         * Calls getSettings, which can write default settings as a side effect, then applies the
         * chosen locale through LocaleHelper.
         */
        fun setLanguage(mActivity: BaseAppCompatActivity) {
            val settingsModel = getSettings()
            // A language value of APP_LANGUAGE_ENGLISH selects "en" and any other value selects
            // "gu". The null branch only falls back to "en" when there are no settings, which
            // getSettings never returns.
            val language = if (settingsModel?.language?.equals(AppConstants.APP_LANGUAGE_ENGLISH)?.not() ?: true) "gu" else "en"
            settingsModel?.let { LocaleHelper.setLocale(mActivity, language) } ?: LocaleHelper.setLocale(
                mActivity, "en"
            )
        }

        fun setWifeHusbandDetails(wifeHusbandDetailsResModel: WifeHusbandDetailsResModel?) {
            val jsonString = Gson().toJson(wifeHusbandDetailsResModel)
            setStringValue("wife_husband_details", jsonString)
        }

        /**
         * Same read-validate-reset pattern as getParentDetails, with spouseName as the required
         * field.
         */
        fun getWifeHusbandDetails(): WifeHusbandDetailsResModel? {
            val userResponse = getStringValue("wife_husband_details")
            try {
                if (userResponse.isNotBlank()) {
                    val userModel = Gson().fromJson(userResponse, WifeHusbandDetailsResModel::class.java)
                    if (userModel != null && !userModel.spouseName.isNullOrBlank()) {
                        return userModel
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            setWifeHusbandDetails(null)
            return null
        }

        fun setChildDetails(childrenDetailsResModel: ChildrenDetailsResModel?) {
            val jsonString = Gson().toJson(childrenDetailsResModel)
            setStringValue("child_details", jsonString)
        }

        /**
         * Same read-validate-reset pattern, with name as the required field.
         */
        fun getChildDetails(): ChildrenDetailsResModel? {
            val userResponse = getStringValue("child_details")
            try {
                if (userResponse.isNotBlank()) {
                    val userModel = Gson().fromJson(userResponse, ChildrenDetailsResModel::class.java)
                    if (userModel != null && !userModel.name.isNullOrBlank()) {
                        return userModel
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            setChildDetails(null)
            return null
        }

        /**
         * A user counts as valid only with a non-blank authKey. Every other case, including parse
         * exceptions, rewrites the key as "null" and returns null, which is what makes isLoggedIn
         * false.
         */
        fun getUser(): UserModel? {
            val userResponse = getStringValue("user")
            try {
                if (userResponse.isNotBlank()) {
                    val userModel = Gson().fromJson(userResponse, UserModel::class.java)
                    if (userModel != null && !userModel.authKey.isNullOrBlank()) {
                        return userModel
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            setUser(null)
            return null
        }

        /**
         * Never returns null. A missing or language-less entry is replaced by SettingsModel("1",
         * "1"), which is both stored and returned as a separate instance.
         */
        fun getSettings(): SettingsModel? {
            val userResponse = getStringValue("settings")
            try {
                if (userResponse.isNotBlank()) {
                    val userModel = Gson().fromJson(userResponse, SettingsModel::class.java)
                    if (userModel != null && !userModel.language.isNullOrBlank()) {
                        return userModel
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            setSettings(SettingsModel("1", "1"))
            return SettingsModel("1", "1")
        }

        /**
         * An empty list is treated like a missing one: stored "[]" parses to an empty list, falls
         * through, is written back as "[]", and a new empty list is returned.
         */
        fun getSponsor(): ArrayList<SponsorModel> {
            val sponsorResponse = getStringValue("sponser")
            try {
                if (sponsorResponse.isNotBlank()) {
                    val listType = object : TypeToken<ArrayList<SponsorModel>>() {}.type
                    val sponsorList: ArrayList<SponsorModel>? = Gson().fromJson(sponsorResponse, listType)
                    if (!sponsorList.isNullOrEmpty()) {
                        return sponsorList
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            setSponsor(ArrayList())
            return ArrayList()
        }

        /**
         * Empty whenever getUser finds no valid user, which is the condition isLoggedIn tests.
         */
        val authKey: String get() {
            return getUser()?.authKey ?: ""
        }

        /**
         * Empty when there is no valid stored user, or when the user's id is null.
         */
        fun getuserId(): String {
            return getUser()?.id ?: ""
        }

        /**
         * Empty when the package lookup throws or versionName is null.
         */
        fun getAppVersion(): String {
            var version = ""
            try {
                val pInfo = App.appInstance.packageManager?.getPackageInfo(App.appInstance.packageName, 0)
                version = pInfo?.versionName ?: ""
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return version
        }

        /**
         * With isBeforeAuth true, the fixed pre-auth string is always returned. With false, the
         * user's key is used only while logged in; otherwise it falls back to the same pre-auth
         * string. authKey is parsed twice on that path.
         */
        fun getBearerAuthKey(isBeforeAuth: Boolean): String {
            var bearerAuth = "Bearer YOUR_PRE_AUTH_TOKEN "
            if (!isBeforeAuth) {
                if (isLoggedIn()) {
                    bearerAuth = "Bearer $authKey"
                }
            }
            return bearerAuth
        }

        /**
         * Settings are written after the clear because clearPreferences removes them. If no live
         * activity is tracked, preferences are still cleared but no navigation happens.
         */
        fun logout() {
            clearPreferences()
            setSettings(SettingsModel("1", "1"))
            val activity = App.CURRENT_ACTIVITY
            if (activity?.isActivityAlive() == true) {
                UiHelper.startSplashScreen(activity)
            }
        }

        /**
         * Empty string until App.FIREBASE_TOKEN has been set.
         */
        val firebaseToken: String get() {
            return App.FIREBASE_TOKEN ?: ""
        }

        /**
         * Matches on fully qualified class names. getRunningServices is deprecated, and on recent
         * Android versions it returns only the caller's own services.
         */
        fun isMyServiceRunning(mContext: Context, serviceClass: Class<*>): Boolean {
            val manager = mContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            for (service in manager.getRunningServices(Int.MAX_VALUE)) {
                if (serviceClass.name == service.service.className) {
                    return true
                }
            }
            return false
        }

        /**
         * Hides a tracked activity that is finishing or destroyed, so callers never start UI on a
         * dead activity.
         */
        fun getCurrentActivity(): BaseAppCompatActivity? {
            return if (App.CURRENT_ACTIVITY?.isActivityAlive() == true) {
                App.CURRENT_ACTIVITY
            } else {
                null
            }
        }

        /**
         * The nullable receiver lets callers invoke this directly on App.CURRENT_ACTIVITY, and a
         * null receiver returns false. Because it is declared inside the companion, it is only in
         * scope within Helper or with the companion in scope.
         */
        fun AppCompatActivity?.isActivityAlive(): Boolean {
            return this != null && !isFinishing && !isDestroyed
        }

        /**
         * When every permission is already granted, success runs synchronously. Otherwise
         * TedPermission shows the request, and success or fail arrives later through its listener;
         * the denied dialog offers a button to the settings screen.
         */
        fun allowPermission(activity: BaseAppCompatActivity, listener: PermissionCallBack, vararg permission: String) {
            if (checkPermission(activity, *permission)) {
                listener.success()
            } else {
                TedPermission.with(activity)
                    .setPermissionListener(object : PermissionListener {
                        override fun onPermissionGranted() {
                            listener.success()
                        }

                        override fun onPermissionDenied(deniedPermissions: MutableList<String>?) {
                            listener.fail()
                        }
                    })
                    .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                    .setPermissions(*permission)
                    .setGotoSettingButton(true)
                    .check()
            }

        }

        /**
         * Delegates the whole permission list to TedPermission.isGranted.
         */
        fun checkPermission(
            activity: BaseAppCompatActivity,
            vararg permissionList: String
        ): Boolean {
            return TedPermission.isGranted(activity, *permissionList)
        }

        /**
         * The image's selected flag drives the mode: selected shows plain text (no
         * transformation), unselected masks the field. The first tap flips whatever selected state
         * the image already has.
         */
        fun setVisibilities(img: ImageView, editText: XEditText) {
            img.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (img.isSelected == true) {
                        img.isSelected = false
                        editText?.transformationMethod = PasswordTransformationMethod();
                    } else {
                        img.isSelected = true
                        editText?.transformationMethod = null;
                    }
                }
            })
        }

        /**
         * Falls back to 0.0, 0.0 when no location is known and asks for at most one result; the
         * lookup blocks while it runs. Each address line is followed by a newline.
         * maxAddressLineIndex is -1 when an address has no lines, so the loop is empty and the
         * result is "". Failures and empty results also give "", not null.
         */
        fun getAddress(): String? {
            val geocoder: Geocoder
            var address = ""
            geocoder = Geocoder(App.appInstance.applicationContext, Locale.getDefault())
            try {
                val addresses = geocoder.getFromLocation(
                    App.APP_LOCATION?.value?.latitude ?: 0.0,
                    App.APP_LOCATION?.value?.longitude ?: 0.0, 1
                )
                if (addresses?.isNotEmpty() == true) {
                    val sb = StringBuilder()
                    val fetchedAddress: Address = addresses[0]
                    for (i in 0..fetchedAddress.maxAddressLineIndex) {
                        sb.append(fetchedAddress.getAddressLine(i)).append("\n")
                    }
                    address = sb.toString()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return address
        }

        /**
         * EXTRA_EMAIL receives the vararg array of recipients. The message/rfc822 type narrows the
         * chooser to mail apps. A null activity makes this do nothing.
         */
        @SuppressLint("QueryPermissionsNeeded")
        fun sendEmail(activity: BaseAppCompatActivity?, vararg email: String?) {
            val intent = Intent(Intent.ACTION_SEND)
            intent.putExtra(Intent.EXTRA_EMAIL, email)
            intent.type = "message/rfc822"
            activity?.startActivity(Intent.createChooser(intent, "Choose"))
        }

        /**
         * ACTION_DIAL only opens the dialer with the number filled in and needs no call
         * permission. A null or blank number does nothing.
         */
        @SuppressLint("MissingPermission")
        fun callUser(activity: BaseAppCompatActivity, mobileNumber: String?) {
            if (!mobileNumber.isNullOrBlank()) {
                checkPermission(
                    activity,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
                )
                val intent = Intent(Intent.ACTION_DIAL);
                intent.data = Uri.parse("tel:$mobileNumber");
                activity.startActivity(intent);
            }
        }

        /**
         * A null value is stored as the text "null", which getRememberMeValues reads back as null.
         */
        fun setRememberValue(rememberMeDetails: RememberMeDetails?) {
            val jsonString = Gson().toJson(rememberMeDetails)
            setStringValue("remember_me", jsonString)
        }

        /**
         * Unlike the other getters, this one neither catches parse errors nor resets its key, so
         * malformed JSON throws to the caller, clearPreferences included.
         */
        fun getRememberMeValues(): RememberMeDetails? {
            val userResponse = getStringValue("remember_me")
            return if (userResponse.isNotBlank()) {
                Gson().fromJson(userResponse, RememberMeDetails::class.java)
            } else {
                null
            }
        }
    }
}
