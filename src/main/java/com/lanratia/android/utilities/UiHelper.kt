/*
 * Central helper for the app's screens. It builds and shows themed alert dialogs, shows the audio
 * and directory dialog fragments, hides the keyboard, shows toasts and opens other activities.
 * Most navigation goes through the private getIntent and startActivity pair. getIntent can add
 * flags that clear the task, and startActivity can finish the caller before it applies the fade
 * transition. The only state kept is the progress dialog reference, which stopProgress reads.
 */
package com.lanratia.android.utilities

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.FragmentManager

import com.lanratia.android.App
import com.lanratia.android.R
import com.lanratia.android.database.entity.PostResponseModel
import com.lanratia.android.ex.ExRelativeDetailsActivity
import com.lanratia.android.models.ChatDetailsParamsModel
import com.lanratia.android.models.ChatThreadModel
import com.lanratia.android.models.DirectoryModel
import com.lanratia.android.models.UserModel
import com.lanratia.android.user_interface.BaseAppCompatActivity
import com.lanratia.android.user_interface.about.AboutUsActivity
import com.lanratia.android.user_interface.add_family_member.AddFamilyMemberActivity
import com.lanratia.android.user_interface.chat.details.ChatDetailsActivity
import com.lanratia.android.user_interface.commetie.CommetieMemberActivity
import com.lanratia.android.user_interface.contaxt_us.ContactsUsActivity
import com.lanratia.android.user_interface.derectories.ViewDirectoryDialogFragment
import com.lanratia.android.user_interface.donation.DonationActivity
import com.lanratia.android.user_interface.forgot_password.ForgotPasswordActivity
import com.lanratia.android.user_interface.home.HomeActivity
import com.lanratia.android.user_interface.home.SearchActivity
import com.lanratia.android.user_interface.kids.KidsActivity
import com.lanratia.android.user_interface.life_style.LifeStyleActivity
import com.lanratia.android.user_interface.login.LoginActivity
import com.lanratia.android.user_interface.news.NewNewsActivity
import com.lanratia.android.user_interface.post.PostDetailsActivity
import com.lanratia.android.user_interface.post.add.AddPostActivity
import com.lanratia.android.user_interface.post.comments.CommentListActivity
import com.lanratia.android.user_interface.post.like.LikeListActivity
import com.lanratia.android.user_interface.post.media.PlayAudioDialogFragment
import com.lanratia.android.user_interface.post.media.PlayerVideoActivity
import com.lanratia.android.user_interface.post.media.ShowImageActivity
import com.lanratia.android.user_interface.profile.FamilyProfileViewActivity
import com.lanratia.android.user_interface.profile.ProfileViewActivity
import com.lanratia.android.user_interface.profile.RegisterDetailsActivity
import com.lanratia.android.user_interface.profile_other.OtherProfileViewActivity
import com.lanratia.android.user_interface.recommanded.NewsActivity
import com.lanratia.android.user_interface.register.RegisterActivity
import com.lanratia.android.user_interface.religious.ReligiousActivity
import com.lanratia.android.user_interface.settings.SettingActivity
import com.lanratia.android.user_interface.splash_screen.SplashActivity
import com.lanratia.android.user_interface.travelling.TravellingActivity

object UiHelper {

    private const val TAG = "UiHelper"

    /**
     * Shared by every caller because the object is a singleton; nothing shown here assigns it, so
     * stopProgress only acts once some other code has set it.
     */
    private var progress: AppCompatDialog? = null

    /**
     * Scales the screen width in pixels by a percentage. The 100.0f divisor keeps the fraction
     * from being truncated by integer division, and toInt() truncates the product: at 1080 px, 50
     * gives 540 and 33 gives 356 (356.4 truncated).
     */
    fun getDeviceWidthInPercentage(percentage: Int): Int {
        return (App.appInstance.resources.displayMetrics.widthPixels * (percentage / 100.0f)).toInt()
    }

    /**
     * Must run right after startActivity or finish so the fade animations apply to that window
     * change; every helper that goes through the private startActivity calls it last.
     */
    fun animateTransition(mActivity: BaseAppCompatActivity) {
        mActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    /**
     * The dialog can't be cancelled, so the user has to pick a button. Connect opens the system
     * Settings screen and leaves this activity running; Cancel finishes the activity instead.
     */
    internal fun showNetworkDialog(context: BaseAppCompatActivity) {
        AlertDialog.Builder(context, R.style.AlertDialogStyle)
            .setTitle(R.string.app_name)
            .setMessage(R.string.no_internet)
            .setIcon(R.mipmap.ic_launcher)
            .setCancelable(false)
            .setPositiveButton(R.string.connect) { _, _ ->
                val intent = Intent(Settings.ACTION_SETTINGS)
                // NEW_TASK opens Settings in its own task rather than stacking it on this app's
                // back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
            .setNegativeButton(R.string.cancel) { _, _ ->
                context.finish()
            }.show()
    }

    /**
     * A single OK button runs the caller's listener. The dialog stays cancellable, so a back press
     * or an outside tap dismisses it without calling the listener.
     */
    fun showNotificationDialog(
        context: Context,
        msg: String,
        positiveButtonListener: DialogInterface.OnClickListener
    ) {
        AlertDialog.Builder(context, R.style.AlertDialogStyle)
            .setTitle(R.string.app_name)
            .setMessage(msg)
            .setIcon(R.mipmap.ic_launcher)
            .setPositiveButton(R.string.ok, positiveButtonListener)
            .show()
    }

    /**
     * Any dialog already tagged "audio" is removed in the same transaction that shows the new one,
     * so only one stays on screen. Adding the transaction to the back stack means a back press
     * reverses both the show and the removal.
     */
    fun playAudioFile(fm: FragmentManager, url: String) {
        val tag = "audio"
        val ft = fm.beginTransaction()
        val prev = fm.findFragmentByTag(tag)
        if (prev != null) {
            ft.remove(prev)
        }
        ft.addToBackStack(null)
        // Create and show the dialog.
        val newFragment = PlayAudioDialogFragment()
        val bundle = Bundle()
        bundle.putString("mediaUrl", url)
        newFragment.arguments = bundle
        // show(ft, tag) adds the fragment and commits the transaction, so ft must not be committed
        // again.
        newFragment.show(ft, tag)
    }

    /**
     * Uses the same "audio" tag as playAudioFile, so showing either dialog removes whichever of
     * the two is currently open.
     */
    fun showDirectoryViewDialog(fm: FragmentManager, directoryModel: DirectoryModel) {
        val tag = "audio"
        val ft = fm.beginTransaction()
        val prev = fm.findFragmentByTag(tag)
        if (prev != null) {
            ft.remove(prev)
        }
        ft.addToBackStack(null)
        // Create and show the dialog.
        val newFragment = ViewDirectoryDialogFragment()
        val bundle = Bundle()
        // The dialog fragment reads the model back from its arguments under the key "data", so the
        // key must match on both sides.
        bundle.putParcelable("data", directoryModel)
        newFragment.arguments = bundle
        newFragment.show(ft, tag)
    }

    /**
     * OK runs the caller's listener; Cancel passes null, which just dismisses the dialog with no
     * callback.
     */
    fun showConfirmationDialog(
        context: Context,
        msg: String,
        onClickListener: DialogInterface.OnClickListener
    ) {
        AlertDialog.Builder(context, R.style.AlertDialogStyle)
            .setTitle(R.string.app_name)
            .setMessage(msg)
            .setIcon(R.mipmap.ic_launcher)
            .setPositiveButton(R.string.ok, onClickListener)
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    fun showAlertDialog(context: Context, msg: String) {
        AlertDialog.Builder(context, R.style.AlertDialogStyle)
            .setTitle(R.string.app_name)
            .setMessage(msg)
            .setIcon(R.mipmap.ic_launcher)
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    /**
     * Only a log-out button is offered. The dialog stays cancellable, so the user can dismiss it
     * without logging out.
     */
    fun showLogoutDialog(
        mActivity: BaseAppCompatActivity,
        msg: String,
        positiveButtonListener: DialogInterface.OnClickListener
    ) {
        AlertDialog.Builder(mActivity, R.style.AlertDialogStyle)
            .setTitle(R.string.app_name)
            .setMessage(msg)
            .setIcon(R.mipmap.ic_launcher)
            .setPositiveButton(R.string.log_out, positiveButtonListener)
            .show()
    }

    /**
     * Returns the builder without showing it, so the caller can add buttons first. It uses the
     * default theme, not AlertDialogStyle, and since it can't be cancelled, the caller's view or
     * buttons must dismiss the dialog.
     */
    fun getCustomDialogBuilder(context: Context, dialogView: View): AlertDialog.Builder {
        val builder =
            AlertDialog.Builder(context)
        builder.setView(dialogView)
        builder.setCancelable(false)
        return builder
    }

    /**
     * Uses the focused view's window token, or a new unattached View when nothing has focus, so
     * the call always has a view to take a token from.
     */
    fun hideKeyboard(activity: Activity) {
        val inputMethodManager =
            activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(
            (activity.currentFocus ?: View(activity)).windowToken,
            0
        )
    }

    /**
     * Uses the application context so the toast never holds an Activity, and returns the Toast so
     * the caller can cancel it early.
     */
    fun toast(toastMessage: String): Toast {
        val toast = Toast.makeText(App.appInstance, toastMessage, Toast.LENGTH_LONG)
        toast.show()
        return toast
    }

    /**
     * The activity is only checked for null; the dialog dismissed is always the shared progress
     * field, whichever activity is passed.
     */
    fun stopProgress(activity: BaseAppCompatActivity?) {
        if (progress != null && activity != null) progress!!.dismiss()
    }

    /**
     * Returns true when any task from getRunningTasks has a base activity whose package name
     * matches this context's package, ignoring case.
     */
    fun isContextRunning(ctx: Context): Boolean {
        val activityManager = ctx.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return activityManager.getRunningTasks(Int.MAX_VALUE).any {
            ctx.packageName.equals(
                it.baseActivity!!.packageName,
                ignoreCase = true
            )
        }
    }
    /*
    *
    *
    *
    * Functions for starting other Activities
    *
    * */

    // <editor-fold desc="Functions for Activity/Fragments transition">

    fun startLoginActivity(mActivity: BaseAppCompatActivity, isClearTop: Boolean) {
        // isClearTop does two things here: it adds the clear-task flags to the intent and also
        // finishes the calling activity.
        startActivity(mActivity, getIntent(mActivity,LoginActivity::class.java, isClearTop),isClearTop)
    }

    /**
     * With no userId, or with the signed-in user's own id, this opens the user's own profile; any
     * other id opens the other-user profile with that id.
     */
    fun startProfileView(mActivity: BaseAppCompatActivity, userId: String = Helper.getuserId()) {
        if (userId == Helper.getuserId()) {
            startProfileViewActivity(mActivity)
        } else {
            startOtherProfileViewActivity(mActivity, userId)
        }
    }

    fun startProfileViewActivity(mActivity: BaseAppCompatActivity) {
        startActivity(mActivity, Intent(mActivity,ProfileViewActivity::class.java))
    }

    fun startOtherProfileViewActivity(mActivity: BaseAppCompatActivity, userId: String) {
        val intent =  Intent(mActivity,OtherProfileViewActivity::class.java)
        // OtherProfileViewActivity receives the user id as a String under "data", while the family
        // profile puts a UserModel under the same key.
        intent.putExtra("data", userId)
        startActivity(mActivity, intent)
    }

    fun startFamilyProfileViewActivity(mActivity: BaseAppCompatActivity, userData: UserModel) {
        val intent =  Intent(mActivity,FamilyProfileViewActivity::class.java)
        intent.putExtra("data",userData)
        startActivity(mActivity,intent)
    }

    fun startPlayVideoActivity(mActivity: BaseAppCompatActivity, url: String) {
        val intent =  Intent(mActivity, PlayerVideoActivity::class.java)
        intent.putExtra("mediaUrl",url)
        startActivity(mActivity,intent)
    }

    fun startForgotPasswordActivity(mActivity: BaseAppCompatActivity) {
        startActivity(mActivity, Intent(mActivity,ForgotPasswordActivity::class.java))
    }

    fun startContactsUsActivity(mActivity: BaseAppCompatActivity) {
        startActivity(mActivity, Intent(mActivity,ContactsUsActivity::class.java))
    }

    fun startSettingActivity(mActivity: BaseAppCompatActivity) {
        startActivity(mActivity, Intent(mActivity,SettingActivity::class.java))
    }

    fun startTravellingActivity(mActivity: BaseAppCompatActivity) {
        startActivity(mActivity, Intent(mActivity,TravellingActivity::class.java))
    }

    /**
     * postId defaults to an empty string and may be null; either value is still put under
     * "key_args_post_id".
     */
    fun startPostDetailsActivity(mActivity: BaseAppCompatActivity, postId: String? = "") {
        val intent =  Intent(mActivity, PostDetailsActivity::class.java)
        intent.putExtra("key_args_post_id",postId)
        startActivity(mActivity,intent)
    }

    fun startShowImageActivity(mActivity: BaseAppCompatActivity, url: String) {
        val intent =  Intent(mActivity, ShowImageActivity::class.java)
        intent.putExtra("mediaUrl",url)
        startActivity(mActivity,intent)
    }

    fun startCommentList(activity: BaseAppCompatActivity, item: PostResponseModel) {
        CommentListActivity.startActivity(activity, item)
    }

    fun startLikeUserList(activity: BaseAppCompatActivity, item: PostResponseModel) {
        LikeListActivity.startActivity(activity, item)
    }

    /**
     * Opens the details screen with no "data" extra, while startFamilyBasicDetailsActivity below
     * opens the same screen with a UserModel under "data".
     */
    fun startBasicDetailsActivity(mActivity: BaseAppCompatActivity) {
        startActivity(mActivity, getIntent(mActivity, RegisterDetailsActivity::class.java))
    }

    fun startFamilyBasicDetailsActivity(mActivity: BaseAppCompatActivity, userData: UserModel) {
        val intent =  getIntent(mActivity,RegisterDetailsActivity::class.java)
        intent.putExtra("data",userData)
        startActivity(mActivity,intent)
    }

    /**
     * Routing after splash: a logged-in user goes to Home with the task cleared, unless already
     * there. A logged-out user has settings reset to null and goes to Login, unless already on
     * Login, where only the reset happens.
     */
    fun startAfterSplash(mActivity: BaseAppCompatActivity) {
        if (Helper.isLoggedIn()) {
            if (mActivity !is HomeActivity) {
                startHomeActivity(mActivity,true)
            }
        } else {
            if (mActivity !is LoginActivity) {
                Helper.setSettings(null)
                startLoginActivity(mActivity,true)
            } else {
                Helper.setSettings(null)
            }
        }
    }

    fun startReligious(activity: BaseAppCompatActivity) {
        ReligiousActivity.startActivity(activity)
    }

    fun startRegisterActivity(mActivity: BaseAppCompatActivity) {
        startActivity(mActivity,getIntent(mActivity,RegisterActivity::class.java))
    }

    fun startAboutUsActivity(mActivity: BaseAppCompatActivity, title: String?=null) {
        val intent = getIntent(mActivity,AboutUsActivity::class.java)
        intent.putExtra("title",title)
        startActivity(mActivity,intent)
    }

    /**
     * A one-argument call resolves to this overload, because Kotlin prefers the candidate that
     * needs no default value, so no "id" extra is sent; the overload below adds "id", defaulting
     * to "".
     */
    fun startExRelativeDetailsActivity(mActivity: BaseAppCompatActivity) {
        startActivity(mActivity,getIntent(mActivity,ExRelativeDetailsActivity::class.java))
    }

    fun startExRelativeDetailsActivity(mActivity: BaseAppCompatActivity,id: String="") {
        val intent = getIntent(mActivity,ExRelativeDetailsActivity::class.java)
        intent.putExtra("id",id)
        startActivity(mActivity,intent)
    }

    fun startHomeActivity(mActivity: BaseAppCompatActivity,clearTop: Boolean = false) {
        HomeActivity.startActivity(mActivity,clearTop)
    }

    /**
     * Only the image source, id and name from the thread are copied into ChatDetailsParamsModel,
     * which is passed under "chat_params_data".
     */
    fun startChatDetailsActivity(mActivity: BaseAppCompatActivity,item: ChatThreadModel) {
        val model = ChatDetailsParamsModel(item.imgSrc,item.id,item.name)
        val intent = getIntent(mActivity,ChatDetailsActivity::class.java)
        intent.putExtra("chat_params_data",model)
        startActivity(mActivity,intent)
    }

    fun startLifeStyleActivity(mActivity: BaseAppCompatActivity) {
        startActivity(mActivity,getIntent(mActivity,LifeStyleActivity::class.java))
    }

    fun startSearchActivity(mActivity: BaseAppCompatActivity) {
        startActivity(mActivity,getIntent(mActivity,SearchActivity::class.java))
    }

    fun startAddPostActivity(mActivity: BaseAppCompatActivity) {
        startActivity(mActivity, getIntent(mActivity,AddPostActivity::class.java))
    }

    fun startKidsActivity(mActivity: BaseAppCompatActivity) {
        startActivity(mActivity, getIntent(mActivity,KidsActivity::class.java))
    }

    fun startNewsActivity(mActivity: BaseAppCompatActivity) {
        startActivity(mActivity, getIntent(mActivity,NewsActivity::class.java))
    }

    fun startNewNewsActivity(mActivity: BaseAppCompatActivity) {
        startActivity(mActivity, getIntent(mActivity,NewNewsActivity::class.java))
    }

    fun startDonationActivity(mActivity: BaseAppCompatActivity) {
        startActivity(mActivity, getIntent(mActivity,DonationActivity::class.java))
    }

    fun startCommetieMemberActivity(mActivity: BaseAppCompatActivity) {
        startActivity(mActivity, getIntent(mActivity, CommetieMemberActivity::class.java))
    }

    //endregion

    // <editor-fold desc="Helper Functions for Activity/Fragments transition">
    private fun getIntent(mActivity: BaseAppCompatActivity,
                          tClass: Class<out Activity>,clearTop: Boolean = false): Intent {
        // With clearTop, the assignment replaces any flags the intent had. CLEAR_TASK together
        // with NEW_TASK empties the whole task before the target starts, which goes further than
        // clearing just the activities above it.
        val intent = Intent(mActivity, tClass)
        if (clearTop) {
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        return intent
    }

    /**
     * Starts the target, then finishes the caller only when isFinish is set, and applies the fade
     * transition last so it covers the whole switch.
     */
    private fun startActivity(mActivity: BaseAppCompatActivity, intent: Intent,isFinish: Boolean = false) {
        mActivity.startActivity(intent)
        if (isFinish) {
            mActivity.finish()
        }
        animateTransition(mActivity)
    }

    /**
     * In the code shown, only startAddFamilyActivity uses this; the result comes back to
     * mActivity's onActivityResult.
     */
    private fun startActivityForResult(mActivity: BaseAppCompatActivity, intent: Intent,requestCode: Int) {
        mActivity.startActivityForResult(intent,requestCode)
        animateTransition(mActivity)
    }

    /**
     * The splash starts with the task cleared and the caller finished. Helper.setLanguage runs
     * after the intent is built but before the splash starts.
     */
    fun startSplashScreen(mActivity: BaseAppCompatActivity) {
        val intent = getIntent(mActivity,SplashActivity::class.java,true)
        Helper.setLanguage(mActivity)
        startActivity(mActivity,intent,true)
    }

    /**
     * Joins the non-blank parts in the order address, home town, city, state, putting a comma only
     * when something came before. Example: (null, "Pune", " ", "MH") gives "Pune,MH"; all blank
     * gives "".
     */
    private fun getLocationQuery(address: String?, homeTown: String?,
                         city: String?, state: String?): String {
        var query = StringBuilder()
        if (!address.isNullOrBlank()) {
            query.append(address)
        }
        if (!homeTown.isNullOrBlank()) {
            if (query.isNotEmpty()) {
                query.append(",")
            }
            query.append(homeTown)
        }
        if (!city.isNullOrBlank()) {
            if (query.isNotEmpty()) {
                query.append(",")
            }
            query.append(city)
        }
        if (!state.isNullOrBlank()) {
            if (query.isNotEmpty()) {
                query.append(",")
            }
            query.append(state)
        }
        return query.toString()
    }

    fun openMapActivity(mActivity: BaseAppCompatActivity,
                        address: String? = null, homeTown: String?=null,
                        city: String? = null, state: String? = null) {
        val locationQuery =  getLocationQuery(address, homeTown, city, state)
        val gmmIntentUri: Uri =
            Uri.parse(if (locationQuery.isNotBlank()) "http://maps.google.com/maps?q=${Uri.encode(locationQuery, " ,")}"
            else "http://maps.google.com/maps")
        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
        // Calls the activity directly instead of the private helper, so no fade transition is
        // applied and the caller is not finished.
        mActivity.startActivity(mapIntent)
    }

    fun startAddFamilyActivity(mActivity: BaseAppCompatActivity, type: String, gender: String,
                               typeName: String, email: String, authKey: String) {
        val intent = getIntent(mActivity,AddFamilyMemberActivity::class.java)
        intent.putExtra("key_args_type",type)
        intent.putExtra("key_args_gender",gender)
        // This key contains a space, unlike the other extras here, so the receiving activity must
        // read it with exactly "key_args_type name".
        intent.putExtra("key_args_type name",typeName)
        intent.putExtra("key_args_type_email",email)
        intent.putExtra("data",authKey)
        // The result comes back to the caller's onActivityResult with REQUEST_CODE_ADD_FAMILY. The
        // caller must match this code, and here "data" carries the auth key.
        startActivityForResult(mActivity,intent,AppConstants.REQUEST_CODE_ADD_FAMILY)
    }

    //endregion
}
