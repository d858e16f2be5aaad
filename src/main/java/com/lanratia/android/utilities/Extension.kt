/*
 * Collects extension helpers for the app: date formatting and parsing, input checks, underlined
 * and HTML text, Glide image loading, clipboard copy, permission-gated media pickers and OkHttp
 * request parts. Each picker calls showPermissionPopup first and opens TedBottomPicker only in the
 * success callback, then passes the result to a CommonCallBack with the message "Success".
 * isDatePicker formats its text through getStringDate and changes the caller's Calendar in place.
 * Both uploadFilePart overloads end in Uri.part, which builds a part only for an existing file
 * whose MIME type FileUtils can resolve.
 */
package com.lanratia.android.utilities

import android.Manifest
import android.app.DatePickerDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.os.Build
import android.text.Html
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.net.toUri
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lanratia.android.App
import com.lanratia.android.R
import com.lanratia.android.models.PermissionModel
import com.lanratia.android.user_interface.BaseAppCompatActivity
import com.lanratia.android.utilities.files.FileUtils
import com.lanratia.android.utilities.listiner.CommonCallBack
import com.lanratia.android.utilities.listiner.PermissionCallBack
import com.lanratia.android.views.XEditText
import com.lanratia.android.views.XTextView
import de.hdodenhof.circleimageview.CircleImageView
import gun0912.tedbottompicker.TedBottomPicker
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import kotlin.math.abs
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Splits on "-" and appends the pieces in reverse order with no separator, so "a-bc-d" becomes
 * "dbca"; a string without "-" comes back unchanged.
 */
fun String.toWebDateOnly(): String {
    val data = split("-")
    return StringBuilder().apply {
        for (i in data.size downTo 1) {
            append(data[i - 1])
        }
    }.toString()
}

//This method is used to set the textView string which will be underlined
fun XTextView.underlieText(message: String?) {
    val spannableString = SpannableString(message)
    // The span runs from 0 to the full length, so every character is underlined; an empty message
    // gets an empty span.
    spannableString.setSpan(UnderlineSpan(), 0, spannableString.length, 0)
    this.text = spannableString
}

//This method is used to set the checkbox string which will be underlined
fun AppCompatCheckBox.underlieText(message: String?) {
    val spannableString = SpannableString(message)
    spannableString.setSpan(UnderlineSpan(), 0, spannableString.length, 0)
    this.text = spannableString
}

/**
 * Asks for camera and storage permissions through the popup described by the PermissionModel, then
 * lets the user pick one image and passes its Uri to commonCallBack.
 */
fun BaseAppCompatActivity.imagePicker(commonCallBack: CommonCallBack<Uri>) {
    this.showPermissionPopup(
        PermissionModel(
            getString(R.string.title_camera_and_media),
            getString(R.string.title_provide_us_permission_media),
            R.drawable.img_logo
        ),
        object : PermissionCallBack {
            override fun success() {
                TedBottomPicker.with(this@imagePicker).show {
                    commonCallBack.success("Success", it)
                }
            }

            // Denial does nothing, so commonCallBack is not called at all when permission is
            // refused.
            override fun fail() {
            }
        },
        Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )
}

/**
 * Same permission flow as imagePicker, but showVideoMedia makes the picker list videos, and a
 * single Uri is returned.
 */
fun BaseAppCompatActivity.videoPicker(commonCallBack: CommonCallBack<Uri>) {
    this.showPermissionPopup(
        PermissionModel(
            getString(R.string.title_camera_and_media),
            getString(R.string.title_provide_us_permission_media),
            R.drawable.img_logo
        ),
        object : PermissionCallBack {
            override fun success() {
                TedBottomPicker.with(this@videoPicker)
                    .showVideoMedia()
                    .show {
                        commonCallBack.success("Success", it)
                    }
            }

            override fun fail() {
            }
        },
        Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )
}

/**
 * Multi-select variant for videos; the chosen Uris arrive as one list, and "No Videos" is the text
 * shown while nothing is selected.
 */
fun BaseAppCompatActivity.multiVideoPicker(commonCallBack: CommonCallBack<List<Uri>>) {
    this.showPermissionPopup(
        PermissionModel(
            getString(R.string.title_camera_and_media),
            getString(R.string.title_provide_us_permission_media),
            R.drawable.img_logo
        ),
        object : PermissionCallBack {
            override fun success() {
                TedBottomPicker.with(this@multiVideoPicker)
                    .showVideoMedia()
                    .setEmptySelectionText("No Videos")
                    .showMultiImage {
                        commonCallBack.success("Success", it)
                    }
            }

            override fun fail() {
            }
        },
        Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )
}

/**
 * Multi-select variant for images with the same permission flow; the selected Uris are delivered
 * together as a list.
 */
fun BaseAppCompatActivity.multiImagePicker(commonCallBack: CommonCallBack<List<Uri>>) {
    this.showPermissionPopup(
        PermissionModel(
            getString(R.string.title_camera_and_media),
            getString(R.string.title_provide_us_permission_media),
            R.drawable.img_logo
        ),
        object : PermissionCallBack {
            override fun success() {
                TedBottomPicker.with(this@multiImagePicker)
                    .showMultiImage {
                        commonCallBack.success("Success", it)
                    }
            }

            override fun fail() {
            }
        },
        Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )
}

/**
 * Turns the field into a date input: a click opens a DatePickerDialog seeded from myCalendar, and
 * a picked date is written back into that same Calendar, which the caller owns and can read
 * afterwards. min and max are epoch milliseconds, and null means no bound on that side.
 */
fun XEditText.isDatePicker(context: Context, myCalendar: Calendar, min: Long?, max: Long?) {

    val dateChangeListener =
        DatePickerDialog.OnDateSetListener { _, year: Int, month: Int, dayOfMonth: Int ->
            myCalendar.apply {
                set(Calendar.YEAR, year)
                set(Calendar.MONTH, month)
                set(Calendar.DAY_OF_MONTH, dayOfMonth)
            }
            // Only year, month and day are set, so the calendar keeps its earlier time of day, and
            // that time takes part in the min and max comparison.
            val pickedTime = myCalendar.timeInMillis

            min?.apply {
                // An out-of-range pick snaps to the bound itself, time of day included: with min =
                // 1000 and a picked time of 500, the calendar becomes 1000.
                if (pickedTime < this) {
                    myCalendar.timeInMillis = this
                }
            }
            max?.apply {
                if (pickedTime > this) {
                    myCalendar.timeInMillis = this
                }
            }
            setText(myCalendar.getStringDate("yyyy-MM-dd"))
        }
    // A new dialog is built on each click, so it always opens at the date myCalendar holds at that
    // moment.
    this.setOnClickListener {
        DatePickerDialog(
            context, R.style.DatePickerDialogTheme,
            dateChangeListener,
            myCalendar.get(Calendar.YEAR),
            myCalendar.get(Calendar.MONTH),
            myCalendar.get(Calendar.DAY_OF_MONTH)
        ).apply {
            // The dialog's own minDate and maxDate limit which days can be chosen; the listener's
            // clamping also covers the time of day within the boundary day.
            min?.apply {
                datePicker.minDate = this
            }
            max?.apply {
                datePicker.maxDate = this
            }
        }.show()
    }
    // Clamps the starting value the same way before the first display, so the text shown at once
    // never lies outside min and max.
    val initialTime = myCalendar.timeInMillis
    min?.apply {
        if (initialTime < this) {
            myCalendar.timeInMillis = this
        }
    }
    max?.apply {
        if (initialTime > this) {
            myCalendar.timeInMillis = this
        }
    }
    // The initial text is written as yyyy-MM-dd, as a picked date is.
    setText(myCalendar.getStringDate("yyyy-MM-dd"))
}

fun String.isValidEmail(): Boolean {
    return Pattern.compile(
        "^[\\w.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$",
        Pattern.CASE_INSENSITIVE
    ).matcher(this).matches()
}

/**
 * Wraps the string as a text/plain body for use as a plain multipart field.
 */
fun String.getRequestBody() = RequestBody.create(MediaType.parse("text/plain"), this)

//This is used to validate Password which is minimum 6 characters long
fun String.isValidPassword(): Boolean {
    // A blank string fails whatever its length, but inner and edge spaces count toward the 6, so "
    // ab  " passes.
    return !this.isBlank() && this.length >= 6
}

//This method returns string's first character which will be uppercase
fun String.getFirstCharecter(): String {
    // An empty string throws from substring, since it has no first character to take.
    return this.substring(0, 1).capitalize()
}

// this method returns calender's string representation of date according to format given in argument
fun Calendar.getStringDate(format: String): String {
    // SimpleDateFormat uses the device's default locale and time zone for the output.
    return SimpleDateFormat(format).format(time)
}

fun String.getTimeCalender(format: String): Calendar {
    val cal = Calendar.getInstance()
    val sdf = SimpleDateFormat(format)
    // Unlike getCalender, a string that does not fit the format throws ParseException to the
    // caller.
    val date = sdf.parse(this)
    cal.timeInMillis = date.time
    return cal
}

/**
 * Builds text such as "2 Hours Ago" from the difference between now and this epoch-millisecond
 * time; valPosition is the greatest number of units written. Units run from largest to smallest
 * and zero units are skipped: with the default of 1, a difference of 90 minutes gives 0 days, then
 * 1 hour, so the result is "1 Hours Ago".
 */
fun Long.getSpentTime(valPosition: Int = 1): String {
    var valPos = valPosition
    val currentDate = Calendar.getInstance().timeInMillis
    // A time of zero or less gives a difference of 0, which leads to "now".
    val timeDiff = if (this <= 0) currentDate - currentDate else {
        currentDate - this
    }
    val day: Long
    val hours: Long
    val minutes: Long
    val seconds: Long
    // A time in the future gives a negative difference and returns "now" at once, before any unit
    // is computed.
    val dateSuffix = if (timeDiff > 0) " Ago" else if (timeDiff < 0) return "now" else "now"
    val diff = abs(timeDiff)
    return StringBuffer().apply {
        day = TimeUnit.MILLISECONDS.toDays(diff)
        if (day > 0 && valPos > 0) {
            append(day)
            append(" ")
            append("Days")
            --valPos
        }

        // Each step takes away the whole units already counted, so the next unit counts only the
        // leftover time.
        val oldDate = diff - TimeUnit.DAYS.toMillis(day)
        hours = TimeUnit.MILLISECONDS.toHours(oldDate)
        if (hours > 0 && valPos > 0) {
            append(hours)
            append(" ")
            append("Hours")
            --valPos
        }

        val oldHours = oldDate - TimeUnit.HOURS.toMillis(hours)
        minutes = TimeUnit.MILLISECONDS.toMinutes(oldHours)
        if (minutes > 0 && valPos > 0) {
            append(minutes)
            append(" ")
            append("Minutes")
            --valPos
        }

        val oldMinutes = oldHours - TimeUnit.MINUTES.toMillis(minutes)
        seconds = TimeUnit.MILLISECONDS.toSeconds(oldMinutes)
        // Seconds come last, so valPos is not lowered after them; a difference under one second
        // writes no unit and yields " Ago" alone.
        if (seconds > 0 && valPos > 0) {
            append(seconds)
            append(" ")
            append("Seconds")
        }

        append(dateSuffix)
    }.toString()
}

fun XTextView.setHtml(message: String?) {
    // From API 24 the flags add line-break separators after blocks, headings, lists and
    // paragraphs; older versions use the one-argument form.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        this.text = Html.fromHtml(
            message,
            Html.FROM_HTML_MODE_LEGACY
                .or(Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE)
                .or(Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV)
                .or(Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING)
                .or(Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST)
                .or(Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM)
                .or(Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH)
        )
    } else {
        this.text = Html.fromHtml(message)
    }
}

//This method returns Calender's object from string representation of Date according to format given in arguments
fun String.getCalender(format: String): Calendar {
    val cal = Calendar.getInstance()
    val sdf = SimpleDateFormat(format)
    // On a parse failure the stack trace is printed and the Calendar still holds the current time,
    // so callers always get a Calendar back.
    try {
        val date = sdf.parse(this)
        cal.timeInMillis = date.time
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return cal
}

fun CircleImageView.loadUrl(
    url: Any?,
    placeHolder: Int = R.drawable.img_place_holder,
    error: Int = placeHolder
) {
    // A String whose remainder after removing App.IMAGE_PATH is blank or "null" in any case shows
    // the error drawable and skips Glide; the original url, not the stripped one, is what Glide
    // loads. Other types such as Uri or File go straight to Glide.
    if (url != null) {
        if (url is String) {
            val imagePath = url.replace(App.IMAGE_PATH, "", false)
            if (imagePath.isBlank() || imagePath.equals("null", true)) {
                this.setImageResource(error)
                return
            }
        }
        // The requested width is the view's width when this is called, and error falls back to the
        // placeholder when not given.
        Glide.with(this.context)
            .load(url)
            .error(error)
            .apply(RequestOptions().override(this.width, 0))
            .placeholder(placeHolder)
            .into(this)
    } else {
        setImageResource(error)
    }
}

fun Context.copyText(message: String) {
    val clipboard: ClipboardManager =
        getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // The clip is labelled "copy", and the success toast is shown right after the clip is set.
    clipboard.setPrimaryClip(
        ClipData.newPlainText(
            "copy",
            message
        )
    )
    UiHelper.toast(getString(R.string.title_successfully_copied))
}


fun ImageView.loadUrl(
    url: Any?,
    placeHolder: Int = R.drawable.img_place_holder,
    error: Int = placeHolder
) {
    // Same checks and Glide request as the CircleImageView version, for any ImageView.
    if (url != null) {
        if (url is String) {
            val imagePath = url.replace(App.IMAGE_PATH, "", false)
            if (imagePath.isBlank() || imagePath.equals("null", true)) {
                this.setImageResource(error)
                return
            }
        }
        Glide.with(this.context)
            .load(url)
            .error(error)
            .apply(RequestOptions().override(this.width, 0))
            .placeholder(placeHolder)
            .into(this)
    } else {
        setImageResource(error)
    }
}


/**
 * Uses the fixed placeholder for the empty, "null" and error cases, and asBitmap asks Glide for a
 * still bitmap rather than a drawable.
 */
fun ImageView.loadVideoUrl(url: Any?) {
    if (url != null) {
        if (url is String) {
            val imagePath = url.replace(App.IMAGE_PATH, "", false)
            if (imagePath.isBlank() || imagePath.equals("null", true)) {
                this.setImageResource(R.drawable.img_place_holder)
                return
            }
        }
        Glide.with(this.context)
            .asBitmap()
            .load(url).error(R.drawable.img_place_holder)
            .apply(RequestOptions().override(this.width, 0))
            .placeholder(R.drawable.img_place_holder)
            .into(this)
    }else {
        setImageResource(R.drawable.img_place_holder)
    }
}

fun Uri.uploadFilePart(context: Context?, paramsName: String): MultipartBody.Part? {
    // Resolves the Uri to a File through FileUtils, which may give null, and leaves the checks to
    // part.
    return part(context, FileUtils.getFile(context, this), paramsName)
}

fun String.uploadFilePart(context: Context?, paramsName: String): MultipartBody.Part? {
    val file = File(this)
    // The path becomes a File and then a Uri only to reach part, which reads just the file and
    // paramsName.
    return file.toUri().part(context, file, paramsName)
}


fun Uri.part(context: Context?, file: File?, paramsName: String): MultipartBody.Part? {
    var image: MultipartBody.Part? = null
    val mimeType = file?.let { FileUtils.getMimeType(it) }
    // The result is null when the file is null, does not exist, or has no MIME type; otherwise it
    // is a form-data part named paramsName, carrying file.name and the file's bytes typed by that
    // MIME type.
    if (file != null && file.exists() && mimeType != null) {
        image = MultipartBody.Part.createFormData(
            paramsName, file.name,
            RequestBody.create(MediaType.parse(mimeType), file)
        )
    }
    return image
}
