/*
 * Builds Retrofit calls for the app's HTTP API, with one wrapper method for each remote operation.
 * The first call to getWebApi lazily creates a single OkHttpClient, Retrofit instance and
 * RequestAPIs proxy, and every wrapper reuses them after that. Each wrapper combines its arguments
 * with values read from Helper (auth key, user id, device name, device id, push token), passes
 * most text through escapeText, and returns a Call that has not run yet, so the caller must
 * execute or enqueue it. The registration, family, profile, story and post wrappers build
 * multipart requests: they wrap each value with getRequestBody and attach files with
 * uploadFilePart.
 */
package com.lanratia.android.web_services

import android.net.Uri

import com.lanratia.android.database.entity.PostResponseModel
import com.lanratia.android.models.AboutUsModel
import com.lanratia.android.models.ChatMessageModel
import com.lanratia.android.models.ChatThreadModel
import com.lanratia.android.models.ChildrenDetailsResModel
import com.lanratia.android.models.CommentListModel
import com.lanratia.android.models.CommeteMemberModel
import com.lanratia.android.models.CountryModel
import com.lanratia.android.models.CurrancyModel
import com.lanratia.android.models.DirectoryModel
import com.lanratia.android.models.DonationModel
import com.lanratia.android.models.EducationModel
import com.lanratia.android.models.ExRelativeDetailsModel
import com.lanratia.android.models.KidsModel
import com.lanratia.android.models.LanguageModel
import com.lanratia.android.models.LikeUserModelModel
import com.lanratia.android.models.NewsModel
import com.lanratia.android.models.NotificationModel
import com.lanratia.android.models.OccupationModel
import com.lanratia.android.models.ParentsDetailsResModel
import com.lanratia.android.models.RecommandedModel
import com.lanratia.android.models.RecommandedTypeModel
import com.lanratia.android.models.SettingsModel
import com.lanratia.android.models.SponsorModel
import com.lanratia.android.models.StoryModel
import com.lanratia.android.models.UserModel
import com.lanratia.android.models.WifeHusbandDetailsResModel
import com.lanratia.android.user_interface.BaseAppCompatActivity
import com.lanratia.android.user_interface.profile.BasicDetailsModel
import com.lanratia.android.user_interface.register.RegisterModel
import com.lanratia.android.utilities.AppConstants
import com.lanratia.android.utilities.Helper
import com.lanratia.android.utilities.getRequestBody
import com.lanratia.android.utilities.uploadFilePart
import com.lanratia.android.web_services.responses.BaseResponse

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import org.apache.commons.lang3.StringEscapeUtils

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * As a Kotlin object, it holds the cached client, Retrofit instance and API proxy below once for
 * the whole process, and every caller shares them.
 */
object WebServiceHelper {

    /**
     * The value is read once, when the object is initialized. Retrofit requires a base URL that
     * ends in a slash, so an api.base.url override without a trailing '/' makes the build in
     * getRetrofit throw IllegalArgumentException.
     */
    private val baseUrl = System.getProperty("api.base.url") ?: "https://www.webservice.example/api/"

    /**
     * Only getRetrofit assigns this. Because it is lateinit, reading it before the first
     * getRetrofit call throws UninitializedPropertyAccessException.
     */
    private lateinit var mClient: OkHttpClient
    /**
     * Holds the cached API proxy, which stays null until the first getWebApi call.
     */
    private var mWebApi: RequestAPIs? = null
    /**
     * Holds the cached Retrofit instance. Once it is built, the client and base URL stay fixed for
     * the rest of the process.
     */
    private var mRetrofit: Retrofit? = null

    /**
     * Connect and read each wait up to CONNECT_TIMEOUT and READ_TIMEOUT (60) seconds. The write
     * timeout stays at OkHttp's 10 second default, and that default also covers image uploads.
     */
    private fun getClient(): OkHttpClient {
        val interceptor =
                HttpLoggingInterceptor()
        // Request bodies carry passwords and auth keys, so only request lines are logged
        interceptor.level = HttpLoggingInterceptor.Level.BASIC
        // Each call builds a fresh client. Only getRetrofit calls this, and only while mRetrofit
        // is still null, so in practice one client serves every request.
        return OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .readTimeout(AppConstants.READ_TIMEOUT.toLong(), TimeUnit.SECONDS)
                .connectTimeout(AppConstants.CONNECT_TIMEOUT.toLong(), TimeUnit.SECONDS)
                .build()
    }

    private fun getRetrofit(): Retrofit {
        if (mRetrofit == null) {
            // The client is stored before Retrofit is built, so mClient and the Retrofit instance
            // refer to the same client object.
            mClient = getClient()
            mRetrofit = Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(mClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
        }
        // This is non-null here because the branch above assigns it whenever it was null.
        return mRetrofit!!
    }

    /**
     * The return type is nullable, so every public wrapper uses a safe call and also returns a
     * nullable Call.
     */
    private fun getWebApi(): RequestAPIs? {
        if (mWebApi == null) {
            // Retrofit.create returns a proxy that turns each RequestAPIs method into an HTTP
            // request; it is created once here and cached.
            mWebApi = getRetrofit().create(RequestAPIs::class.java)
        }
        return mWebApi
    }

    /**
     * Every login field, including the fixed platform label, goes through escapeJava. For example,
     * a password containing a quote or a backslash is sent with an extra backslash in front of
     * that character. getRegisterCall escapes the password the same way, so a stored password and
     * a later login match.
     */
    fun getLoginCall(email: String, password: String): Call<BaseResponse<UserModel>>? {
        return getWebApi()?.loginCall(
                escapeText(email), escapeText(password),
                escapeText(Helper.deviceName), escapeText("Android"),
                escapeText(Helper.firebaseToken), escapeText(Helper.deviceId)
        )
    }

    /**
     * Unlike getLoginCall, this sends no credentials or device data, only Helper.authKey.
     */
    fun autoLogin(): Call<BaseResponse<UserModel>>? {
        return getWebApi()?.autoLogin(Helper.authKey)
    }

    fun getSettings(): Call<BaseResponse<SettingsModel>>? {
        return getWebApi()?.getSettings(Helper.authKey)
    }

    fun updateSettings(notificationId: String, languageId: String): Call<BaseResponse<SettingsModel>>? {
        return getWebApi()?.updateSettings(Helper.authKey, notificationId, languageId)
    }

    fun getParentDetails(): Call<BaseResponse<ParentsDetailsResModel>>? {
        return getWebApi()?.getParentDetails(Helper.authKey)
    }

    fun getStoryList(): Call<BaseResponse<List<StoryModel>>>? {
        return getWebApi()?.getStoryList(Helper.authKey)
    }

    /**
     * This sends no auth key, like the other wrappers here that take no arguments (donation, about
     * us, terms, privacy, country, currency, language, occupation and education).
     */
    fun getNews(): Call<BaseResponse<NewsModel>>? {
        return getWebApi()?.getNews()
    }

    fun getChildDetails(): Call<BaseResponse<ChildrenDetailsResModel>>? {
        return getWebApi()?.getChildDetails(Helper.authKey)
    }

    /**
     * This uses the getRecommanded overload that takes only the auth key; getRecommanded below
     * uses the overload that also takes an escaped type.
     */
    fun getRecommandedType(): Call<BaseResponse<List<RecommandedTypeModel>>>? {
        return getWebApi()?.getRecommanded(Helper.authKey)
    }

    fun getComeeteMembers(): Call<BaseResponse<List<CommeteMemberModel>>>? {
        return getWebApi()?.getComeeteMembers(Helper.authKey)
    }

    /**
     * The userId is sent unescaped, while addExDetails and editExDetails escape their text fields.
     */
    fun getExDetails(userId: String): Call<BaseResponse<List<ExRelativeDetailsModel>>>? {
        return getWebApi()?.getExDetails(Helper.authKey, userId)
    }

    fun addExDetails(name: String, relationship: String): Call<BaseResponse<Any>>? {
        return getWebApi()?.addExDetails(Helper.authKey, escapeText(name), escapeText(relationship))
    }

    fun editExDetails(name: String, relationship: String, id: String): Call<BaseResponse<Any>>? {
        return getWebApi()?.editExDetails(
                Helper.authKey,
                escapeText(name),
                escapeText(relationship),
                escapeText(id)
        )
    }

    fun deleteExDetails(id: String): Call<BaseResponse<Any>>? {
        return getWebApi()?.deleteExDetails(Helper.authKey, id)
    }

    fun getDonation(): Call<BaseResponse<List<DonationModel>>>? {
        return getWebApi()?.getDonation()
    }

    fun getAboutUs(): Call<BaseResponse<AboutUsModel>>? {
        return getWebApi()?.getAboutUs()
    }

    fun getRecommanded(type: String): Call<BaseResponse<List<RecommandedModel>>>? {
        return getWebApi()?.getRecommanded(Helper.authKey, escapeText(type))
    }

    fun getHusbandWifeDetails(): Call<BaseResponse<WifeHusbandDetailsResModel>>? {
        return getWebApi()?.getHusbandWifeDetails(Helper.authKey)
    }

    /**
     * The boolean is sent as the text flag "1" for a like and "0" for an unlike.
     */
    fun addPostLike(postId: String, isLike: Boolean): Call<BaseResponse<Any>>? {
        return getWebApi()?.addPostLike(Helper.authKey, postId, if (isLike) "1" else "0")
    }

    /**
     * The reporting user's id comes from Helper.getuserId() and is passed unescaped after the
     * escaped post id and comment. reportUser below follows the same pattern.
     */
    fun reportPost(postId: String, comment: String): Call<BaseResponse<Any>>? {
        return getWebApi()?.reportPost(Helper.authKey, escapeText(postId), escapeText(comment), Helper.getuserId())
    }

    fun reportUser(userId: String, comment: String): Call<BaseResponse<Any>>? {
        return getWebApi()?.reportUser(Helper.authKey, escapeText(userId), escapeText(comment), Helper.getuserId())
    }

    fun getTermsConditions(): Call<BaseResponse<AboutUsModel>>? {
        return getWebApi()?.getTermsConditions()
    }

    fun getPrivacyPolicy(): Call<BaseResponse<AboutUsModel>>? {
        return getWebApi()?.getPrivacyPolicy()
    }

    fun getCommentList(postId: String): Call<BaseResponse<List<CommentListModel>>>? {
        return getWebApi()?.getCommentList(Helper.authKey, escapeText(postId))
    }

    fun getLikeList(postId: String): Call<BaseResponse<List<LikeUserModelModel>>>? {
        return getWebApi()?.getLikeList(Helper.authKey, escapeText(postId))
    }

    fun getNotification(): Call<BaseResponse<List<NotificationModel>>>? {
        return getWebApi()?.getNotification(Helper.authKey)
    }

    /**
     * The default empty userId means the tree of the current user is requested.
     */
    fun getTree(userId: String = ""): Call<BaseResponse<List<UserModel>>>? {
        // isBlank also treats whitespace-only ids such as "  " as missing, so they fall back to
        // Helper.getuserId() instead of being sent.
        return if (userId.isBlank()) {
            getWebApi()?.getTree(Helper.getuserId())
        } else {
            getWebApi()?.getTree(userId)
        }
    }

    /**
     * mPageNo may be null and is passed on as it is; the thread id and the isNewItems flag are not
     * escaped.
     */
    fun getChatMessage(chatThreadId: String, mPageNo: Long?, isNewItems: String): Call<BaseResponse<List<ChatMessageModel>>>? {
        return getWebApi()?.getChatMessage(Helper.authKey, chatThreadId, mPageNo, isNewItems)
    }

    /**
     * This takes no auth key and sends the mobile number unescaped.
     */
    fun forgotPassword(mobileNumber: String): Call<BaseResponse<Any>>? {
        return getWebApi()?.forgotPassword(mobileNumber)
    }

    fun sendMessage(chatThreadId: String, message: String): Call<BaseResponse<ChatMessageModel>>? {
        return getWebApi()?.sendMessage(Helper.authKey, chatThreadId, escapeText(message))
    }

    /**
     * Both ids are nullable and are passed through without escaping.
     */
    fun readAll(receiver: String?, sender: String?): Call<BaseResponse<Any>>? {
        return getWebApi()?.readAll(Helper.authKey, receiver, sender)
    }

    fun checkFamilyEmail(emailId: String, type: String): Call<BaseResponse<UserModel>>? {
        return getWebApi()?.checkFamilyEmail(Helper.authKey, escapeText(emailId), escapeText(type))
    }

    /**
     * Only type is escaped. escapeJava returns null for null input, so a null type stays null,
     * while userId and connectToId go out as given.
     */
    fun addAsFamily(userId: String?, connectToId: String?, type: String?): Call<BaseResponse<Any>>? {
        return getWebApi()?.addAsFamily(Helper.authKey, userId, connectToId, StringEscapeUtils.escapeJava(type))
    }

    fun changePassword(oldPassword: String, newPassword: String, rePassword: String): Call<BaseResponse<Any>>? {
        return getWebApi()?.changePassword(Helper.authKey, escapeText(oldPassword), escapeText(newPassword), escapeText(rePassword))
    }

    /**
     * The page number is a String here, unlike the Long? used by getChatMessage; only the search
     * text is escaped.
     */
    fun getChatThread(mPageNo: String, isNewItems: String, search: String): Call<BaseResponse<List<ChatThreadModel>>>? {
        return getWebApi()?.getChatThread(Helper.authKey, mPageNo, isNewItems, escapeText(search))
    }

    fun getDirectory(gender: String, search: String): Call<BaseResponse<List<DirectoryModel>>>? {
        return getWebApi()?.getDirectory(Helper.authKey, escapeText(gender), escapeText(search))
    }

    /**
     * The post id goes out unescaped here, while getCommentList and getLikeList escape it. The
     * comment text is escaped, and the author id comes from Helper.getuserId().
     */
    fun addCommentList(postId: String, comment: String): Call<BaseResponse<CommentListModel>>? {
        return getWebApi()?.addCommentList(Helper.authKey, postId, escapeText(comment), Helper.getuserId())
    }

    fun getCountry(): Call<BaseResponse<List<CountryModel>>>? {
        return getWebApi()?.getCountry()
    }

    fun getCurrancy(): Call<BaseResponse<List<CurrancyModel>>>? {
        return getWebApi()?.getCurrancy()
    }

    /**
     * This sends the current Helper.firebaseToken with the auth key and escapes neither, whereas
     * getLoginCall escapes the token.
     */
    fun updateDeviceToken(): Call<BaseResponse<Any>>? {
        return getWebApi()?.updateDeviceToken(Helper.authKey, Helper.firebaseToken)
    }

    fun deletePost(id: String): Call<BaseResponse<Any>>? {
        return getWebApi()?.deletePost(Helper.authKey, id)
    }

    /**
     * This sends no auth key; all three values travel as escaped strings, and the response body is
     * read as a Double.
     */
    fun currancyConverter(from: String, to: String, amount: String): Call<BaseResponse<Double>>? {
        return getWebApi()?.currancyConverter(escapeText(from), escapeText(to), escapeText(amount))
    }

    /**
     * The second text slot is always filled with an escaped empty string, since the caller has no
     * parameter for it.
     */
    fun submitContactUs(email: String, subject: String, description: String): Call<BaseResponse<Any>>? {
        return getWebApi()?.submitContactUs(
                Helper.authKey,
                escapeText(email),
                escapeText(""),
                escapeText(subject),
                escapeText(description)
        )
    }

    fun getLanguage(): Call<BaseResponse<List<LanguageModel>>>? {
        return getWebApi()?.getLanguage()
    }

    fun getOccupation(): Call<BaseResponse<List<OccupationModel>>>? {
        return getWebApi()?.getOccupation()
    }

    fun getEducation(): Call<BaseResponse<List<EducationModel>>>? {
        return getWebApi()?.getEducation()
    }

    /**
     * This passes an empty auth key and the model's own type, so the type mapping follows the
     * rules of the three-argument overload.
     */
    fun getRegisterCall(registerModel: RegisterModel): Call<BaseResponse<Any>>? {
        return getRegisterCall(registerModel, "", registerModel.type)
    }


    /**
     * This passes an empty auth key and an empty type, which the three-argument overload turns
     * into type "1".
     */
    fun addAsFamily(registerModel: RegisterModel): Call<BaseResponse<Any>>? {
        return addAsFamily(registerModel, "", "")
    }

    /**
     * The story image is sent as a multipart part named img_src next to the auth key;
     * uploadFilePart receives the activity along with the field name.
     */
    fun addStory(mActivity: BaseAppCompatActivity, path: Uri): Call<BaseResponse<Any>>? {
        return getWebApi()?.addStory(
                Helper.authKey.getRequestBody(),
                path.uploadFilePart(mActivity, "img_src")
        )
    }

    /**
     * The type is mapped as follows: "6" is sent as "5"; "1" stays "1" but the auth key is
     * replaced by an empty string; any other value, including "", goes out unchanged with the
     * given auth key. For example, the one-argument overload with type "3" sends an empty key and
     * "3". As another example, type "6" with a non-empty authKey sends that key and "5".
     */
    fun getRegisterCall(registerModel: RegisterModel, authKey: String, type: String): Call<BaseResponse<Any>>? {
        var mAuthKey = authKey
        var mType = type

        // Branches are checked in order and at most one applies; equals with ignoreCase true
        // compares digits exactly.
        when {
            type.equals("6", true) -> {
                mType = "5"
            }
            type.equals("1", true) -> {
                mType = "1"
                mAuthKey = ""
            }
        }

        // These parts are positional and must stay in the order RequestAPIs.registerCall declares.
        // The password, mobile number and town each fill two adjacent parts. Unlike addAsFamily
        // and updateCall, these values are wrapped without escapeJava, except the password, which
        // is escaped as the login call escapes it.
        return getWebApi()?.registerCall(
                mAuthKey.getRequestBody(),
                mType.getRequestBody(),
                registerModel.emailAddress.getRequestBody(),
                escapeText(registerModel.password).getRequestBody(),
                escapeText(registerModel.password).getRequestBody(),
                Helper.deviceName.getRequestBody(),
                "Android".getRequestBody(),
                Helper.firebaseToken.getRequestBody(),
                Helper.deviceId.getRequestBody(),
                registerModel.firstName.getRequestBody(),
                registerModel.lastName.getRequestBody(),
                registerModel.mobileNumber.getRequestBody(),
                registerModel.mobileNumber.getRequestBody(),
                registerModel.town.getRequestBody(),
                registerModel.town.getRequestBody(),
                registerModel.gender.getRequestBody(),
                registerModel.maritalStatus.getRequestBody(),
                registerModel.birthDate.getRequestBody(),
                registerModel.education.getRequestBody(),
                registerModel.occupation.getRequestBody(),
                registerModel.state.getRequestBody(),
                registerModel.address.getRequestBody(),
                registerModel.zipCode.getRequestBody(),
                "1".getRequestBody(),
                registerModel.alive.getRequestBody(),
                registerModel.picturePath?.uploadFilePart(registerModel.mActivity, "img_src")
        )
    }

    /**
     * The part list mirrors registration, but every text value is escaped and the current user id
     * from Helper.getuserId() is added before the optional picture. The type mapping differs from
     * getRegisterCall: "6" becomes "5" and an empty type becomes "1", while "1" keeps the given
     * auth key.
     */
    fun addAsFamily(registerModel: RegisterModel, authKey: String, type: String): Call<BaseResponse<Any>>? {
        var mType = type
        when {
            type.equals("6", true) -> {
                mType = "5"
            }
            // This is checked after the "6" case. Only an exactly empty string matches, so a
            // whitespace-only type is sent unchanged.
            type.isEmpty() -> {
                mType = "1"
            }
        }
        // picturePath is nullable. When it is null, the safe call yields null, and that null is
        // what the last argument receives in place of a file part.
        return getWebApi()?.addAsFamily(
                escapeText(authKey).getRequestBody(),
                escapeText(mType).getRequestBody(),
                escapeText(registerModel.emailAddress).getRequestBody(),
                escapeText(registerModel.password).getRequestBody(),
                escapeText(registerModel.password).getRequestBody(),
                escapeText(Helper.deviceName).getRequestBody(),
                escapeText("Android").getRequestBody(),
                escapeText(Helper.firebaseToken).getRequestBody(),
                escapeText(Helper.deviceId).getRequestBody(),
                escapeText(registerModel.firstName).getRequestBody(),
                escapeText(registerModel.lastName).getRequestBody(),
                escapeText(registerModel.mobileNumber).getRequestBody(),
                escapeText(registerModel.mobileNumber).getRequestBody(),
                escapeText(registerModel.town).getRequestBody(),
                escapeText(registerModel.town).getRequestBody(),
                escapeText(registerModel.gender).getRequestBody(),
                escapeText(registerModel.maritalStatus).getRequestBody(),
                escapeText(registerModel.birthDate).getRequestBody(),
                escapeText(registerModel.education).getRequestBody(),
                escapeText(registerModel.occupation).getRequestBody(),
                escapeText(registerModel.state).getRequestBody(),
                escapeText(registerModel.address).getRequestBody(),
                escapeText(registerModel.zipCode).getRequestBody(),
                escapeText("1").getRequestBody(),
                escapeText(registerModel.alive).getRequestBody(),
                escapeText(Helper.getuserId()).getRequestBody(),
                registerModel.picturePath?.uploadFilePart(registerModel.mActivity, "img_src")
        )
    }

    /**
     * This builds the profile update from BasicDetailsModel. relType is mapped as in addAsFamily
     * ("6" becomes "5", "" becomes "1") and is sent after the fixed "1" value, followed by
     * relativeId, userId and alive. The password fills a single part here, whereas registration
     * fills two.
     */
    fun updateCall(registerModel: BasicDetailsModel): Call<BaseResponse<Any>>? {
        var mType = registerModel.relType

        when {
            mType.equals("6", true) -> {
                mType = "5"
            }
            mType.isEmpty() -> {
                mType = "1"
            }
        }

        // Every value here, including Helper.authKey, passes through escapeText, unlike most
        // wrappers, which send the auth key as it is.
        return getWebApi()?.updateCall(
                escapeText(Helper.authKey).getRequestBody(),
                escapeText(registerModel.emailAddress).getRequestBody(),
                escapeText(registerModel.password).getRequestBody(),
                escapeText(Helper.deviceName).getRequestBody(),
                escapeText("Android").getRequestBody(),
                escapeText(Helper.firebaseToken).getRequestBody(),
                escapeText(Helper.deviceId).getRequestBody(),
                escapeText(registerModel.firstName).getRequestBody(),
                escapeText(registerModel.lastName).getRequestBody(),
                escapeText(registerModel.mobileNumber).getRequestBody(),
                escapeText(registerModel.mobileNumber).getRequestBody(),
                escapeText(registerModel.town).getRequestBody(),
                escapeText(registerModel.town).getRequestBody(),
                escapeText(registerModel.gender).getRequestBody(),
                escapeText(registerModel.maritalStatus).getRequestBody(),
                escapeText(registerModel.birthDate).getRequestBody(),
                escapeText(registerModel.education).getRequestBody(),
                escapeText(registerModel.occupation).getRequestBody(),
                escapeText(registerModel.state).getRequestBody(),
                escapeText(registerModel.address).getRequestBody(),
                escapeText(registerModel.zipCode).getRequestBody(),
                escapeText("1").getRequestBody(),
                escapeText(mType).getRequestBody(),
                escapeText(registerModel.relativeId).getRequestBody(),
                escapeText(registerModel.userId).getRequestBody(),
                escapeText(registerModel.alive).getRequestBody()
        )
    }


    /**
     * This sends the same parts in the same order as updateCall and adds the picture at path as
     * img_src. Both lists go to RequestAPIs.updateCall with different parameter counts, so a field
     * added to one must be added at the same position in the other.
     */
    fun updatePictureCall(activity: BaseAppCompatActivity, path: Uri, registerModel: BasicDetailsModel): Call<BaseResponse<Any>>? {
        var mType = registerModel.relType

        when {
            mType.equals("6", true) -> {
                mType = "5"
            }
            mType.isEmpty() -> {
                mType = "1"
            }
        }

        return getWebApi()?.updateCall(
                escapeText(Helper.authKey).getRequestBody(),
                escapeText(registerModel.emailAddress).getRequestBody(),
                escapeText(registerModel.password).getRequestBody(),
                escapeText(Helper.deviceName).getRequestBody(),
                escapeText("Android").getRequestBody(),
                escapeText(Helper.firebaseToken).getRequestBody(),
                escapeText(Helper.deviceId).getRequestBody(),
                escapeText(registerModel.firstName).getRequestBody(),
                escapeText(registerModel.lastName).getRequestBody(),
                escapeText(registerModel.mobileNumber).getRequestBody(),
                escapeText(registerModel.mobileNumber).getRequestBody(),
                escapeText(registerModel.town).getRequestBody(),
                escapeText(registerModel.town).getRequestBody(),
                escapeText(registerModel.gender).getRequestBody(),
                escapeText(registerModel.maritalStatus).getRequestBody(),
                escapeText(registerModel.birthDate).getRequestBody(),
                escapeText(registerModel.education).getRequestBody(),
                escapeText(registerModel.occupation).getRequestBody(),
                escapeText(registerModel.state).getRequestBody(),
                escapeText(registerModel.address).getRequestBody(),
                escapeText(registerModel.zipCode).getRequestBody(),
                escapeText("1").getRequestBody(),
                escapeText(mType).getRequestBody(),
                escapeText(registerModel.relativeId).getRequestBody(),
                escapeText(registerModel.userId).getRequestBody(),
                escapeText(registerModel.alive).getRequestBody(),
                path.uploadFilePart(activity, "img_src")
        )
    }


    /**
     * An absent or empty image list selects the three-part overload. Otherwise each Uri becomes a
     * part named img_src[] in an array that is passed to the four-argument overload.
     */
    fun addPostCall(mActivity: BaseAppCompatActivity, uploadType: String, description: String, imageUri: List<Uri>?): Call<BaseResponse<PostResponseModel>>? {
        // isNullOrEmpty also smart-casts imageUri to non-null in the else branch, so let needs no
        // safe call there.
        if (imageUri.isNullOrEmpty()) {
            return getWebApi()?.addPostCall(
                    Helper.authKey.getRequestBody(),
                    escapeText(uploadType).getRequestBody(),
                    escapeText(description).getRequestBody()
            )
        } else
            imageUri.let { uris ->
                val image: Array<MultipartBody.Part?> = arrayOfNulls(uris.size)

                // The array keeps one slot per Uri, and a Uri whose part comes back null leaves
                // its slot null. For example, three Uris where the second fails give [part0, null,
                // part2].
                uris.forEachIndexed { index, uri ->
                    val part = uri.uploadFilePart(mActivity, "img_src[]")
                    if (part != null)
                        image[index] = part
                }

                // The upload type and description are escaped, but the auth key is wrapped as it
                // is.
                return getWebApi()?.addPostCall(
                        Helper.authKey.getRequestBody(),
                        escapeText(uploadType).getRequestBody(),
                        escapeText(description).getRequestBody(),
                        image
                )
            }
    }

    /**
     * By default every filter is sent as an escaped empty string, and only isAllList must be
     * given. The auth key is passed raw, while the other seven values are escaped.
     */
    fun getPost(pageId: String = "", isNewItems: String = "", search: String = "", mainType: String = "", subType: String = "", uploadType: String = "", isAllList: String): Call<BaseResponse<List<PostResponseModel>>>? {
        return getWebApi()?.getPost(
                Helper.authKey,
                escapeText(pageId),
                escapeText(isNewItems),
                escapeText(search),
                escapeText(mainType),
                escapeText(subType),
                escapeText(uploadType),
                escapeText(isAllList)
        )
    }

    /**
     * postId is nullable and escapeJava returns null for null, so a null id is passed on as null;
     * the default is an empty string.
     */
    fun getPostByID(postId: String? = ""): Call<BaseResponse<List<PostResponseModel>>>? {
        return getWebApi()?.getPostByID(Helper.authKey, StringEscapeUtils.escapeJava(postId))
    }

    /**
     * getLifeStyle, getNewsPaper, getReligious and getKids all have this shape. Their paging and
     * search values default to empty, all_post defaults to "1", and every value except the auth
     * key is escaped before sending.
     */
    fun getLifeStyle(pageId: String = "", isNewItems: String = "", search: String = "", uploadType: String = "", all_post: String = "1"): Call<BaseResponse<List<KidsModel>>>? {
        return getWebApi()?.getLifeStyle(Helper.authKey, escapeText(pageId), escapeText(isNewItems), escapeText(search), escapeText(uploadType), escapeText(all_post))
    }

    fun getNewsPaper(pageId: String = "", isNewItems: String = "", search: String = "", uploadType: String = "", all_post: String = "1"): Call<BaseResponse<List<KidsModel>>>? {
        return getWebApi()?.getNewsPaper(Helper.authKey, escapeText(pageId), escapeText(isNewItems), escapeText(search), escapeText(uploadType), escapeText(all_post))
    }

    fun sponserList(): Call<BaseResponse<ArrayList<SponsorModel>>>? {
        return getWebApi()?.sponserList(Helper.authKey)
    }

    fun getReligious(pageId: String = "", isNewItems: String = "", search: String = "", type: String = "", all_post: String = "1"): Call<BaseResponse<List<KidsModel>>>? {
        return getWebApi()?.getReligious(Helper.authKey, escapeText(pageId), escapeText(isNewItems), escapeText(search), escapeText(type), escapeText(all_post))
    }

    fun getKids(pageId: String = "", isNewItems: String = "", search: String = "", all_post: String = "1"): Call<BaseResponse<List<KidsModel>>>? {
        return getWebApi()?.getKids(Helper.authKey, escapeText(pageId), escapeText(isNewItems), escapeText(search), escapeText(all_post))
    }

    /**
     * This sends no auth key, only the escaped user id; getUserDetails below does the same.
     */
    fun getUserPost(userId: String): Call<BaseResponse<List<PostResponseModel>>>? {
        return getWebApi()?.getUserPost(escapeText(userId))
    }

    fun getUserDetails(mUserId: String): Call<BaseResponse<UserModel>>? {
        return getWebApi()?.getUserDetails(escapeText(mUserId))
    }

    private fun escapeText(msg: String): String {
        return StringEscapeUtils.escapeJava(msg)
    }
}
