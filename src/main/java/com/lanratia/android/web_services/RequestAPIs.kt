/*
 * Declares the app's backend HTTP contract as a Retrofit service interface. Each abstract method
 * pairs one relative endpoint path with one request encoding and returns a Call whose body is a
 * BaseResponse wrapping the expected payload type. Callers get an implementation from a Retrofit
 * instance configured with a base URL and a converter. They then invoke a method to obtain a Call,
 * which sends nothing until execute or enqueue runs, and each Call runs once unless cloned.
 * Form-encoded methods send strings as fields, while multipart methods take RequestBody parts plus
 * optional file parts. The companion object supplies the path and field names the annotations
 * reference.
 */
package com.lanratia.android.web_services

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
import com.lanratia.android.web_services.responses.BaseResponse
import java.util.ArrayList
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Retrofit builds a dynamic proxy for this interface, so every method here must carry exactly one
 * HTTP-method annotation and return a Call. Kotlin overloads that share a name are told apart by
 * their parameter lists, not by their paths.
 */
interface RequestAPIs {

    /**
     * The path has no leading slash, so Retrofit resolves it relative to the base URL's path. With
     * a base URL ending in api/, the request goes to api/get_country. A leading slash would
     * instead drop the base path.
     */
    @GET(ENDPOINT_GET_COUNTRY)
    fun getCountry(): Call<BaseResponse<List<CountryModel>>>  //country

    /**
     * POST with no fields or parts, so Retrofit sends an empty request body and the request
     * carries no user or filter data.
     */
    @POST(ENDPOINT_GET_NEWS)
    fun getNews(): Call<BaseResponse<NewsModel>>

    /**
     * Lookup lists such as languages, occupations and education levels are fetched with GET and no
     * auth_key, so they need no logged-in user.
     */
    @GET(ENDPOINT_GET_LANGUAGE)
    fun getLanguage(): Call<BaseResponse<List<LanguageModel>>>

    @GET(ENDPOINT_GET_OCCUPATION)
    fun getOccupation(): Call<BaseResponse<List<OccupationModel>>>

    @GET(ENDPOINT_GET_EDUCATION)
    fun getEducation(): Call<BaseResponse<List<EducationModel>>>

    /**
     * Terms, about-us and privacy policy are all empty-body POSTs decoded into the same
     * AboutUsModel. Changing that model's shape affects all three screens at once.
     */
    @POST(ENDPOINT_TERMS)
    fun getTermsConditions(): Call<BaseResponse<AboutUsModel>>

    @POST(ENDPOINT_ABOUT_US)
    fun getAboutUs(): Call<BaseResponse<AboutUsModel>>

    @POST(ENDPOINT_PRIVACY_POLICY)
    fun getPrivacyPolicy(): Call<BaseResponse<AboutUsModel>>

    /**
     * Empty-body POST, and the response is a list, so one call returns every donation entry the
     * server sends.
     */
    @POST(ENDPOINT_GET_DONATION)
    fun getDonation(): Call<BaseResponse<List<DonationModel>>>

    /**
     * Plain GET with no parameters, returning the full currency list in one response.
     */
    @GET(ENDPOINT_CURRENCY_LIST)
    fun getCurrancy(): Call<BaseResponse<List<CurrancyModel>>>

    /**
     * This one-argument overload hits the recommendation-type path and returns type entries. The
     * two-argument overload below hits a different path and returns the entries for one type.
     */
    @FormUrlEncoded
    @POST(ENDPOINT_RECOMMONDATION_TYPE)
    fun getRecommanded(@Field(PARAMS_AUTH_KEY) auth_key: String): Call<BaseResponse<List<RecommandedTypeModel>>>


    /**
     * All three values travel as form strings, so the caller formats the amount itself; for
     * example, 12.5 is sent as amount=12.5. The converted figure comes back as a Double inside
     * BaseResponse.
     */
    @FormUrlEncoded
    @POST(ENDPOINT_CURRENCY_CONVERTER)
    fun currancyConverter(
        @Field(PARAMS_FROM) from: String,
        @Field(PARAMS_TO) to: String,
        @Field(PARAMS_AMOUNT) amount: String
    ): Call<BaseResponse<Double>>

    /**
     * The Kotlin parameter is called type, but it is sent under the recomdation_list_tab_id key,
     * not the type key used elsewhere.
     */
    @FormUrlEncoded
    @POST(ENDPOINT_RECOMMONDATION)
    fun getRecommanded(
        @Field(PARAMS_AUTH_KEY) auth_key: String,
        @Field(PARAMS_RECOMDATION_LIST_TAB_ID) type: String
    ): Call<BaseResponse<List<RecommandedModel>>>

    /**
     * Only the auth key is sent, and the result is a list of committee members.
     */
    @FormUrlEncoded
    @POST(ENDPOINT_COMMITTEE_MEMBER)
    fun getComeeteMembers(
        @Field(PARAMS_AUTH_KEY) auth_key: String
    ): Call<BaseResponse<List<CommeteMemberModel>>>


    /**
     * All three parameters are non-null, so every request carries auth_key, gender and search.
     * Retrofit drops a form field only when its value is null.
     */
    @FormUrlEncoded
    @POST(ENDPOINT_GET_DIRECTORY)
    fun getDirectory(
        @Field(PARAMS_AUTH_KEY) auth_key: String,
        @Field(PARAMS_GENDER) gender: String,
        @Field(PARAMS_SEARCH) search: String
    ): Call<BaseResponse<List<DirectoryModel>>>


    /**
     * Declared with java.util.ArrayList rather than List, so callers receive a mutable list they
     * can change in place.
     */
    @FormUrlEncoded
    @POST(ENDPOINT_SPONSOR)
    fun sponserList(
        @Field(PARAMS_AUTH_KEY) auth: String,
    ): Call<BaseResponse<ArrayList<SponsorModel>>>

    /**
     * Keyed by uid alone with no auth_key, so the tree of any uid can be requested.
     */
    @FormUrlEncoded
    @POST(ENDPOINT_FAMILY_TREE)
    fun getTree(
        @Field(PARAMS_UID) uId: String
    ): Call<BaseResponse<List<UserModel>>>

    /**
     * Multipart profile update without a file. Each RequestBody becomes a form-data part named by
     * its constant and keeps its own content type. All 26 parameters are non-null, so every
     * request carries all 26 parts.
     */
    @Multipart
    @POST(ENDPOINT_UPDATE_PROFILE)
    fun updateCall(
        @Part(PARAMS_AUTH_KEY) auth_key: RequestBody,
        @Part(PARAMS_EMAIL) paramsEmail: RequestBody,
        @Part(PARAMS_PASSWORD) paramsPassword: RequestBody,
        @Part(PARAMS_DEVICE_NAME) paramsDeviceName: RequestBody,
        @Part(PARAMS_DEVICE_TYPE) paramsDeviceType: RequestBody,
        @Part(PARAMS_DEVICE_TOKEN) paramsDeviceToken: RequestBody,
        @Part(PARAMS_DEVICE_ID) paramsDeviceId: RequestBody,
        @Part(PARAMS_FNAME) paramsFname: RequestBody,
        @Part(PARAMS_LNAME) paramsLname: RequestBody,
        @Part(PARAMS_MOBILE) paramsMobile: RequestBody,
        @Part(PARAMS_PHONE) paramsPhone: RequestBody,
        @Part(PARAMS_HOME_TOWN) paramsHomeTown: RequestBody,
        @Part(PARAMS_CITY) paramsCity: RequestBody,
        @Part(PARAMS_GENDER) paramsGender: RequestBody,
        @Part(PARAMS_MARITAL_STATUS) paramsMaritalStatus: RequestBody,
        @Part(PARAMS_BDATE) paramsBdate: RequestBody,
        @Part(PARAMS_EDU) paramsEdu: RequestBody,
        @Part(PARAMS_OCCUPATION) paramsOccupation: RequestBody,
        @Part(PARAMS_STATE) paramsState: RequestBody,
        @Part(PARAMS_ADDRESS) paramsAddress: RequestBody,
        @Part(PARAMS_ZIP) paramsZip: RequestBody,
        @Part(PARAMS_LANGUAGE_ID) paramsLanguageId: RequestBody,
        @Part(PARAMS_TYPE) type: RequestBody,
        @Part(PARAMS_RELATIVE_ID) relativeId: RequestBody,
        @Part(PARAMS_USER_ID) userId: RequestBody,
        @Part(PARAMS_IS_ALIVE) is_alive: RequestBody
    ): Call<BaseResponse<Any>>


    @Multipart
    @POST(ENDPOINT_UPDATE_PROFILE)
    fun updateCall(
        @Part(PARAMS_AUTH_KEY) auth_key: RequestBody,
        @Part(PARAMS_EMAIL) paramsEmail: RequestBody,
        @Part(PARAMS_PASSWORD) paramsPassword: RequestBody,
        @Part(PARAMS_DEVICE_NAME) paramsDeviceName: RequestBody,
        @Part(PARAMS_DEVICE_TYPE) paramsDeviceType: RequestBody,
        @Part(PARAMS_DEVICE_TOKEN) paramsDeviceToken: RequestBody,
        @Part(PARAMS_DEVICE_ID) paramsDeviceId: RequestBody,
        @Part(PARAMS_FNAME) paramsFname: RequestBody,
        @Part(PARAMS_LNAME) paramsLname: RequestBody,
        @Part(PARAMS_MOBILE) paramsMobile: RequestBody,
        @Part(PARAMS_PHONE) paramsPhone: RequestBody,
        @Part(PARAMS_HOME_TOWN) paramsHomeTown: RequestBody,
        @Part(PARAMS_CITY) paramsCity: RequestBody,
        @Part(PARAMS_GENDER) paramsGender: RequestBody,
        @Part(PARAMS_MARITAL_STATUS) paramsMaritalStatus: RequestBody,
        @Part(PARAMS_BDATE) paramsBdate: RequestBody,
        @Part(PARAMS_EDU) paramsEdu: RequestBody,
        @Part(PARAMS_OCCUPATION) paramsOccupation: RequestBody,
        @Part(PARAMS_STATE) paramsState: RequestBody,
        @Part(PARAMS_ADDRESS) paramsAddress: RequestBody,
        @Part(PARAMS_ZIP) paramsZip: RequestBody,
        @Part(PARAMS_LANGUAGE_ID) paramsLanguageId: RequestBody,
        @Part(PARAMS_TYPE) type: RequestBody,
        @Part(PARAMS_RELATIVE_ID) relativeId: RequestBody,
        @Part(PARAMS_USER_ID) user_id: RequestBody,
        @Part(PARAMS_IS_ALIVE) is_alive: RequestBody,

        @Part images: MultipartBody.Part?

    ): Call<BaseResponse<Any>>

    /**
     * The auth key is the only input, so which spouse record comes back depends on that key alone.
     */
    @FormUrlEncoded
    @POST(ENDPOINT_GET_WIFE_AND_HUSBAND_DETAILS)
    fun getHusbandWifeDetails(
        @Field(PARAMS_AUTH_KEY) auth_key: String,
    ): Call<BaseResponse<WifeHusbandDetailsResModel>>

    /**
     * Same pattern as the spouse lookup: a single auth_key field returning one
     * ParentsDetailsResModel.
     */
    @FormUrlEncoded
    @POST(ENDPOINT_GET_PARENTS_DETAILS)
    fun getParentDetails(
        @Field(PARAMS_AUTH_KEY) auth_key: String,
    ): Call<BaseResponse<ParentsDetailsResModel>>

    /**
     * A single auth_key field again, returning one ChildrenDetailsResModel that holds the children
     * data.
     */
    @FormUrlEncoded
    @POST(ENDPOINT_GET_CHILD_DETAILS)
    fun getChildDetails(
        @Field(PARAMS_AUTH_KEY) auth_key: String,
    ): Call<BaseResponse<ChildrenDetailsResModel>>

    /**
     * Registration sends 25 text parts and an optional image. Unlike updateCall, it includes
     * new_password and leaves out relative_id and user_id. Parts appear in the body in parameter
     * order.
     */
    @Multipart
    @POST(ENDPOINT_REGISTER)
    fun registerCall(
        @Part(PARAMS_AUTH_KEY) auth_key: RequestBody,
        @Part(PARAMS_TYPE) paramsType: RequestBody,
        @Part(PARAMS_EMAIL) paramsEmail: RequestBody,
        @Part(PARAMS_PASSWORD) paramsPassword: RequestBody,
        @Part(PARAMS_NEW_PASSWORD) newPassword: RequestBody,
        @Part(PARAMS_DEVICE_NAME) paramsDeviceName: RequestBody,
        @Part(PARAMS_DEVICE_TYPE) paramsDeviceType: RequestBody,
        @Part(PARAMS_DEVICE_TOKEN) paramsDeviceToken: RequestBody,
        @Part(PARAMS_DEVICE_ID) paramsDeviceId: RequestBody,
        @Part(PARAMS_FNAME) paramsFname: RequestBody,
        @Part(PARAMS_LNAME) paramsLname: RequestBody,
        @Part(PARAMS_MOBILE) paramsMobile: RequestBody,
        @Part(PARAMS_PHONE) paramsPhone: RequestBody,
        @Part(PARAMS_HOME_TOWN) paramsHomeTown: RequestBody,
        @Part(PARAMS_CITY) paramsCity: RequestBody,
        @Part(PARAMS_GENDER) paramsGender: RequestBody,
        @Part(PARAMS_MARITAL_STATUS) paramsMaritalStatus: RequestBody,
        @Part(PARAMS_BDATE) paramsBdate: RequestBody,
        @Part(PARAMS_EDU) paramsEdu: RequestBody,
        @Part(PARAMS_OCCUPATION) paramsOccupation: RequestBody,
        @Part(PARAMS_STATE) paramsState: RequestBody,
        @Part(PARAMS_ADDRESS) paramsAddress: RequestBody,
        @Part(PARAMS_ZIP) paramsZip: RequestBody,
        @Part(PARAMS_LANGUAGE_ID) paramsLanguageId: RequestBody,
        @Part(PARAMS_IS_ALIVE) is_alive: RequestBody,

        @Part images: MultipartBody.Part?

    ): Call<BaseResponse<Any>>

    /**
     * Form login with plain string fields and no auth_key. The returned UserModel is the logged-in
     * user's data.
     */
    @FormUrlEncoded
    @POST(ENDPOINT_LOGIN)
    fun loginCall(
        @Field(PARAMS_EMAIL) email: String,
        @Field(PARAMS_PASSWORD) password: String,
        @Field(PARAMS_DEVICE_NAME) paramsDeviceName: String,
        @Field(PARAMS_DEVICE_TYPE) paramsDeviceType: String,
        @Field(PARAMS_DEVICE_TOKEN) paramsDeviceToken: String,
        @Field(PARAMS_DEVICE_ID) paramsDeviceId: String
    ): Call<BaseResponse<UserModel>>

    /**
     * Posts to the same register path as registerCall with the same text parts, plus created_by
     * placed just before the optional image. Because its parameters are RequestBody, Kotlin never
     * confuses it with the String-based addAsFamily overload below.
     */
    @Multipart
    @POST(ENDPOINT_REGISTER)
    fun addAsFamily(
        @Part(PARAMS_AUTH_KEY) paramsAuth: RequestBody,
        @Part(PARAMS_TYPE) paramsType: RequestBody,
        @Part(PARAMS_EMAIL) paramsEmail: RequestBody,
        @Part(PARAMS_PASSWORD) paramsPassword: RequestBody,
        @Part(PARAMS_NEW_PASSWORD) newPassword: RequestBody,
        @Part(PARAMS_DEVICE_NAME) paramsDeviceName: RequestBody,
        @Part(PARAMS_DEVICE_TYPE) paramsDeviceType: RequestBody,
        @Part(PARAMS_DEVICE_TOKEN) paramsDeviceToken: RequestBody,
        @Part(PARAMS_DEVICE_ID) paramsDeviceId: RequestBody,
        @Part(PARAMS_FNAME) paramsFname: RequestBody,
        @Part(PARAMS_LNAME) paramsLname: RequestBody,
        @Part(PARAMS_MOBILE) paramsMobile: RequestBody,
        @Part(PARAMS_PHONE) paramsPhone: RequestBody,
        @Part(PARAMS_HOME_TOWN) paramsHomeTown: RequestBody,
        @Part(PARAMS_CITY) paramsCity: RequestBody,
        @Part(PARAMS_GENDER) paramsGender: RequestBody,
        @Part(PARAMS_MARITAL_STATUS) paramsMaritalStatus: RequestBody,
        @Part(PARAMS_BDATE) paramsBdate: RequestBody,
        @Part(PARAMS_EDU) paramsEdu: RequestBody,
        @Part(PARAMS_OCCUPATION) paramsOccupation: RequestBody,
        @Part(PARAMS_STATE) paramsState: RequestBody,
        @Part(PARAMS_ADDRESS) paramsAddress: RequestBody,
        @Part(PARAMS_ZIP) paramsZip: RequestBody,
        @Part(PARAMS_LANGUAGE_ID) paramsLanguageId: RequestBody,
        @Part(PARAMS_IS_ALIVE) is_alive: RequestBody,
        @Part(PARAMS_CREATED_BY) createdBy: RequestBody,

        @Part images: MultipartBody.Part?

    ): Call<BaseResponse<Any>>

    /**
     * Form-encoded connect request on a separate path. user_id and connect_to_id are nullable, and
     * Retrofit omits a null field entirely. For example, a null user_id sends only auth_key,
     * connect_to_id and type.
     */
    @FormUrlEncoded
    @POST(ENDPOINT_FAMILY_TREE_CONNECT)
    fun addAsFamily(
        @Field(PARAMS_AUTH_KEY) auth_key: String,
        @Field(PARAMS_USER_ID) user_id: String?,
        @Field(PARAMS_CONNECT_TO_ID) connect_to_id: String?,
        @Field(PARAMS_TYPE) type: String,
    ): Call<BaseResponse<Any>>

    /**
     * Sends the email with a type value to the tree check path. A match comes back decoded as a
     * UserModel.
     */
    @FormUrlEncoded
    @POST(ENDPOINT_CHECK_IN_TREE)
    fun checkFamilyEmail(
        @Field(PARAMS_AUTH_KEY) auth_key: String,
        @Field(PARAMS_EMAIL) emailId: String,
        @Field(PARAMS_TYPE) type: String,
    ): Call<BaseResponse<UserModel>>


    /**
     * Paged main feed with eight string fields. pageId and isNewItems are strings here, so the
     * caller converts page numbers to text before the call.
     */
    @FormUrlEncoded
    @POST(ENDPOINT_GET_POST)
    fun getPost(
        @Field(PARAMS_AUTH_KEY) auth_key: String,
        @Field(PARAMS_PAGEID) pageId: String,
        @Field(PARAMS_ISNEWITEMS) isNewItems: String,
        @Field(PARAMS_SEARCH) search: String,
        @Field(PARAMS_MAIN_TYPE) main_type: String,
        @Field(PARAMS_SUB_TYPE) sub_type: String,
        @Field(PARAMS_UPLOAD_TYPE) upload_type: String,
        @Field(PARAMS_ALL_POST) all_post: String
    ): Call<BaseResponse<List<PostResponseModel>>>


    /**
     * Fetches posts by uid with no auth_key, using the same PostResponseModel list as the main
     * feed.
     */
    @FormUrlEncoded
    @POST(ENDPOINT_GET_POST_BY_USER_ID)
    fun getUserPost(
        @Field(PARAMS_UID) uid: String
    ): Call<BaseResponse<List<PostResponseModel>>>

    /**
     * Even a lookup by a single post id is decoded as a list, so callers read the first element if
     * there is one.
     */
    @FormUrlEncoded
    @POST(ENDPOINT_GET_POST_BY_ID)
    fun getPostByID(
        @Field(PARAMS_AUTH_KEY) auth_key: String,
        @Field(PARAMS_POST_ID) postID: String
    ): Call<BaseResponse<List<PostResponseModel>>>

    /**
     * Paged like getPost but without the type fields, and decoded into KidsModel instead of
     * PostResponseModel.
     */
    @FormUrlEncoded
    @POST(ENDPOINT_GET_POST_KIDS)
    fun getKids(
        @Field(PARAMS_AUTH_KEY) auth_key: String,
        @Field(PARAMS_PAGEID) pageId: String,
        @Field(PARAMS_ISNEWITEMS) isNewItems: String,
        @Field(PARAMS_SEARCH) search: String,
        @Field(PARAMS_ALL_POST) all_post: String
    ): Call<BaseResponse<List<KidsModel>>>

    /**
     * Lifestyle, newspaper and religious feeds take identical fields and differ only in path.
     * Their category value goes out under the type key, whereas getPost uses main_type.
     */
    @FormUrlEncoded
    @POST(ENDPOINT_GET_POST_LIFESTYLE)
    fun getLifeStyle(
        @Field(PARAMS_AUTH_KEY) auth_key: String,
        @Field(PARAMS_PAGEID) pageId: String,
        @Field(PARAMS_ISNEWITEMS) isNewItems: String,
        @Field(PARAMS_SEARCH) search: String,
        @Field(PARAMS_TYPE) mainType: String,
        @Field(PARAMS_ALL_POST) all_post: String
    ): Call<BaseResponse<List<KidsModel>>>

    /**
     * Same field set as getLifeStyle; only the newspaper path differs.
     */
    @FormUrlEncoded
    @POST(ENDPOINT_GET_POST_NEWS_PAPER)
    fun getNewsPaper(
        @Field(PARAMS_AUTH_KEY) auth_key: String,
        @Field(PARAMS_PAGEID) pageId: String,
        @Field(PARAMS_ISNEWITEMS) isNewItems: String,
        @Field(PARAMS_SEARCH) search: String,
        @Field(PARAMS_TYPE) mainType: String,
        @Field(PARAMS_ALL_POST) all_post: String
    ): Call<BaseResponse<List<KidsModel>>>

    /**
     * Same field set as getLifeStyle; only the religious path differs, and all three decode into
     * KidsModel.
     */
    @FormUrlEncoded
    @POST(ENDPOINT_GET_POST_RELIGIOUS)
    fun getReligious(
        @Field(PARAMS_AUTH_KEY) auth_key: String,
        @Field(PARAMS_PAGEID) pageId: String,
        @Field(PARAMS_ISNEWITEMS) isNewItems: String,
        @Field(PARAMS_SEARCH) search: String,
        @Field(PARAMS_TYPE) mainType: String,
        @Field(PARAMS_ALL_POST) all_post: String
    ): Call<BaseResponse<List<KidsModel>>>

    /**
     * Text-only post creation with three multipart parts: auth key, upload type and description.
     */
    @Multipart
    @POST(ENDPOINT_ADD_POST)
    fun addPostCall(
        @Part(PARAMS_AUTH_KEY) paramsAuthKey: RequestBody,
        @Part(PARAMS_UPLOAD_TYPE) paramsUploadType: RequestBody,
        @Part(PARAMS_DESCR) paramsDescr: RequestBody,
    ): Call<BaseResponse<PostResponseModel>>

    /**
     * Retrofit adds one part for each array element and skips null elements. For example, an array
     * holding a, null, b produces two file parts, a then b, after the three text parts.
     */
    @Multipart
    @POST(ENDPOINT_ADD_POST)
    fun addPostCall(
        @Part(PARAMS_AUTH_KEY) paramsAuthKey: RequestBody,
        @Part(PARAMS_UPLOAD_TYPE) paramsUploadType: RequestBody,
        @Part(PARAMS_DESCR) paramsDescr: RequestBody,
        @Part images: Array<MultipartBody.Part?>
    ): Call<BaseResponse<PostResponseModel>>

    /**
     * The payload is typed Any, so callers can rely only on BaseResponse's own fields, not on a
     * typed data object.
     */
    @FormUrlEncoded
    @POST(ENDPOINT_DELETE_POST)
    fun deletePost(
        @Field(PARAMS_AUTH_KEY) paramsAuthKey: String,
        @Field(PARAMS_ID) paramsId: String
    ): Call<BaseResponse<Any>>

    /**
     * Only the mobile number is sent; no auth key is involved.
     */
    @FormUrlEncoded
    @POST(ENDPOINT_FORGOT_PASSWORD)
    fun forgotPassword(
        @Field(PARAMS_MOBILE) paramsMobile: String
    ): Call<BaseResponse<Any>>

    /**
     * Exchanges a stored auth key for a fresh UserModel without email or password.
     */
    @FormUrlEncoded
    @POST(ENDPOINT_AUTO_LOGIN)
    fun autoLogin(
        @Field(PARAMS_AUTH_KEY) paramsAuthKey: String
    ): Call<BaseResponse<UserModel>>

    /**
     * The new and confirm passwords are sent as separate fields. This interface does not compare
     * them.
     */
    @FormUrlEncoded
    @POST(ENDPOINT_CHANGE_PASSWORD)
    fun changePassword(
        @Field(PARAMS_AUTH_KEY) paramsAuthKey: String,
        @Field(PARAMS_OLD_PASSWORD) paramsOldPassword: String,
        @Field(PARAMS_NEW_PASSWORD) paramsNewPassword: String,
        @Field(PARAMS_CONFIRM_PASSWORD) paramsConfirmPassword: String
    ): Call<BaseResponse<Any>>

    /**
     * Looks up a user by uid only, with no auth_key sent.
     */
    @FormUrlEncoded
    @POST(ENDPOINT_GET_USER_BY_ID)
    fun getUserDetails(
        @Field(PARAMS_UID) uId: String,
    ): Call<BaseResponse<UserModel>>

    /**
     * Takes both the auth key and a target user id, so the list returned can belong to a user
     * other than the caller.
     */
    @FormUrlEncoded
    @POST(ENDPOINT_GET_EX_DETAILS)
    fun getExDetails(
        @Field(PARAMS_AUTH_KEY) paramsAuthKey: String,
        @Field(PARAMS_USER_ID) paramsUserID: String,
    ): Call<BaseResponse<List<ExRelativeDetailsModel>>>

    /**
     * Adding sends name and relationship; editing below sends the same fields plus id to pick the
     * record; deleting needs only the id.
     */
    @FormUrlEncoded
    @POST(ENDPOINT_ADD_EX_DETAILS)
    fun addExDetails(
        @Field(PARAMS_AUTH_KEY) paramsAuthKey: String,
        @Field(PARAMS_NAME) paramsName: String,
        @Field(PARAMS_RELATIONSHIP) paramsRelation: String,
    ): Call<BaseResponse<Any>>

    /**
     * The id field chooses which existing record the name and relationship apply to.
     */
    @FormUrlEncoded
    @POST(ENDPOINT_EDIT_EX_DETAILS)
    fun editExDetails(
        @Field(PARAMS_AUTH_KEY) paramsAuthKey: String,
        @Field(PARAMS_NAME) paramsName: String,
        @Field(PARAMS_RELATIONSHIP) paramsRelation: String,
        @Field(PARAMS_ID) paramsID: String,
    ): Call<BaseResponse<Any>>

    /**
     * Deletes by id alone, alongside the auth key.
     */
    @FormUrlEncoded
    @POST(ENDPOINT_DELETE_EX_DETAILS)
    fun deleteExDetails(
        @Field(PARAMS_AUTH_KEY) paramsAuthKey: String,
        @Field(PARAMS_ID) paramsId: String,
    ): Call<BaseResponse<Any>>

    /**
     * Both values are non-null strings sent as form fields on the device-token path.
     */
    @FormUrlEncoded
    @POST(ENDPOINT_DEVICE_TOKEN_UPDATE)
    fun updateDeviceToken(
        @Field(PARAMS_AUTH_KEY) paramsAuthKey: String,
        @Field(PARAMS_ID) paramsDeviceToken: String
    ): Call<BaseResponse<Any>>

    /**
     * Only the auth key is sent, and the whole notification list comes back in one response.
     */
    @FormUrlEncoded
    @POST(ENDPOINT_GET_NOTIFICATION)
    fun getNotification(
        @Field(PARAMS_AUTH_KEY) paramsAuthKey: String
    ): Call<BaseResponse<List<NotificationModel>>>


    /**
     * pageId is a nullable Long. Retrofit sends its toString form, so 42 becomes pageId=42, and it
     * omits the field when the value is null. This is the only paging call where the page can be
     * left out.
     */
    @FormUrlEncoded
    @POST(ENDPOINT_GET_CHAT_MSG)
    fun getChatMessage(
        @Field(PARAMS_AUTH_KEY) authKey: String,
        @Field(PARAMS_CHAT_THREAD_ID) chat_threadid: String,
        @Field(PARAMS_PAGEID) pageId: Long?,
        @Field(PARAMS_ISNEWITEMS) isNewItems: String,

        ): Call<BaseResponse<List<ChatMessageModel>>>

    /**
     * The response decodes the created message as a single ChatMessageModel, so the caller can
     * show it without fetching the thread again.
     */
    @FormUrlEncoded
    @POST(ENDPOINT_CHAT_SEND)
    fun sendMessage(
        @Field(PARAMS_AUTH_KEY) authKey: String,
        @Field(PARAMS_CHAT_THREAD_ID) chat_threadid: String,
        @Field(PARAMS_MSG) msg: String,
    ): Call<BaseResponse<ChatMessageModel>>

    /**
     * Thread list paging uses the same string pageId, isNewItems and search fields as the feeds.
     */
    @FormUrlEncoded
    @POST(ENDPOINT_CHAT_THREAD_LIST)
    fun getChatThread(
        @Field(PARAMS_AUTH_KEY) authKey: String,
        @Field(PARAMS_PAGEID) pageId: String,
        @Field(PARAMS_ISNEWITEMS) isNewItems: String,
        @Field(PARAMS_SEARCH) search: String,
    ): Call<BaseResponse<List<ChatThreadModel>>>

    /**
     * Receiver and sender are nullable; Retrofit sends only the ones that are non-null.
     */
    @FormUrlEncoded
    @POST(ENDPOINT_READ_ALL_CHAT)
    fun readAll(
        @Field(PARAMS_AUTH_KEY) authKey: String,
        @Field(PARAMS_RECEIVER) paramsReceiver: String?,
        @Field(PARAMS_SENDER) paramsSender: String?,
    ): Call<BaseResponse<Any>>

    /**
     * Reads settings for the auth key; the update below returns the same SettingsModel shape.
     */
    @FormUrlEncoded
    @POST(ENDPOINT_GET_SETTINGS)
    fun getSettings(
        @Field(PARAMS_AUTH_KEY) auth_key: String
    ): Call<BaseResponse<SettingsModel>>


    /**
     * Notification and language are sent as strings, and the updated SettingsModel comes back in
     * the response.
     */
    @FormUrlEncoded
    @POST(ENDPOINT_UPLOAD_SETTINGS)
    fun updateSettings(
        @Field(PARAMS_AUTH_KEY) auth_key: String,
        @Field(PARAMS_NOTIFICATION) notification: String,
        @Field(PARAMS_LANGUAGE) language: String
    ): Call<BaseResponse<SettingsModel>>

    /**
     * The to field reuses PARAMS_TO, the same key the currency converter uses for its target.
     */
    @FormUrlEncoded
    @POST(ENDPOINT_CONTACT_US)
    fun submitContactUs(
        @Field(PARAMS_AUTH_KEY) auth: String,
        @Field(PARAMS_TO) to: String,
        @Field(PARAMS_BCC) bcc: String,
        @Field(PARAMS_SUBJECT) subject: String,
        @Field(PARAMS_MSG) msg: String
    ): Call<BaseResponse<Any>>

    /**
     * Sends both auth_key and uid with the comment. The new comment comes back as one
     * CommentListModel.
     */
    @FormUrlEncoded
    @POST(ENDPOINT_ADD_POST_COMMENT)
    fun addCommentList(
        @Field(PARAMS_AUTH_KEY) authKey: String,
        @Field(PARAMS_POST_ID) postID: String,
        @Field(PARAMS_COMMENT) comment: String,
        @Field(PARAMS_UID) uid: String
    ): Call<BaseResponse<CommentListModel>>

    /**
     * user_id and uid are separate form keys sent together, so both values reach the server.
     */
    @FormUrlEncoded
    @POST(ENDPOINT_REPORT_USER)
    fun reportUser(
        @Field(PARAMS_AUTH_KEY) auth_key: String,
        @Field(PARAMS_USER_ID) user_id: String,
        @Field(PARAMS_COMMENT) comment: String,
        @Field(PARAMS_UID) uid: String
    ): Call<BaseResponse<Any>>

    /**
     * Mirrors reportUser but identifies the content by post_id instead of user_id.
     */
    @FormUrlEncoded
    @POST(ENDPOINT_REPORT_POST)
    fun reportPost(
        @Field(PARAMS_AUTH_KEY) auth_key: String,
        @Field(PARAMS_POST_ID) post_id: String,
        @Field(PARAMS_COMMENT) comment: String,
        @Field(PARAMS_UID) uid: String
    ): Call<BaseResponse<Any>>

    /**
     * isLike is a string flag, so the caller chooses its exact text.
     */
    @FormUrlEncoded
    @POST(ENDPOINT_GET_ADD_LIKE)
    fun addPostLike(
        @Field(PARAMS_AUTH_KEY) auth_key: String,
        @Field(PARAMS_POST_ID) post_id: String,
        @Field(PARAMS_IS_LIKE) isLike: String
    ): Call<BaseResponse<Any>>

    /**
     * Returns every comment for the post in one list, with no paging fields.
     */
    @FormUrlEncoded
    @POST(ENDPOINT_GET_POST_COMMENT)
    fun getCommentList(
        @Field(PARAMS_AUTH_KEY) authKey: String,
        @Field(PARAMS_POST_ID) postID: String
    ): Call<BaseResponse<List<CommentListModel>>>

    /**
     * Kotlin callers that omit isLike send isLike=1. The default exists only for Kotlin call
     * sites; Retrofit itself sees whatever value is passed.
     */
    @FormUrlEncoded
    @POST(ENDPOINT_GET_LIKE_COMMENT)
    fun getLikeList(
        @Field(PARAMS_AUTH_KEY) authKey: String,
        @Field(PARAMS_POST_ID) postID: String,
        @Field(PARAMS_IS_LIKE) isLike: String = "1"
    ): Call<BaseResponse<List<LikeUserModelModel>>>

    /**
     * Only the auth key is sent, and the response is the full story list.
     */
    @FormUrlEncoded
    @POST(ENDPOINT_STORY_LIST)
    fun getStoryList(
        @Field(PARAMS_AUTH_KEY) authKey: String
    ): Call<BaseResponse<List<StoryModel>>>

    /**
     * If images is null, Retrofit skips that part and the request carries only auth_key.
     */
    @Multipart
    @POST(ENDPOINT_STORY_ADD)
    fun addStory(
        @Part(PARAMS_AUTH_KEY) paramsAuth: RequestBody,
        @Part images: MultipartBody.Part?
    ): Call<BaseResponse<Any>>

    /**
     * These are const vals because Kotlin annotation arguments must be compile-time constants. A
     * plain val could not be used in the annotations above.
     */
    companion object {
        //constants
        const val ENDPOINT_GET_COUNTRY = "get_country"
        const val ENDPOINT_GET_NEWS = "get_news"
        const val ENDPOINT_GET_LANGUAGE = "get_language"
        const val ENDPOINT_REGISTER = "register"
        const val ENDPOINT_LOGIN = "login"
        const val ENDPOINT_UPDATE_PROFILE = "update_profile"
        const val ENDPOINT_DEVICE_TOKEN_UPDATE = "device_token_update"

        const val ENDPOINT_GET_POST = "get_post"
        const val ENDPOINT_GET_POST_KIDS = "get_post_kids"
        const val ENDPOINT_GET_POST_LIFESTYLE = "get_post_lifestyle"
        const val ENDPOINT_GET_POST_NEWS_PAPER = "get_post_newspaper"
        const val ENDPOINT_GET_POST_RELIGIOUS = "get_post_religious"
        const val ENDPOINT_GET_POST_BY_USER_ID = "get_post_by_user_id"
        const val ENDPOINT_GET_POST_BY_ID = "get_post_by_id"

        const val ENDPOINT_GET_SETTINGS = "get_setting"
        const val ENDPOINT_UPLOAD_SETTINGS = "update_setting"

        const val ENDPOINT_GET_EX_DETAILS = "get_exDetails"
        const val ENDPOINT_ADD_EX_DETAILS = "add_exDetails"
        const val ENDPOINT_EDIT_EX_DETAILS = "edit_exDetails"
        const val ENDPOINT_DELETE_EX_DETAILS = "delete_exDetails"

        const val ENDPOINT_GET_WIFE_AND_HUSBAND_DETAILS = "get_wife_and_husband_details"
        const val ENDPOINT_UPDATE_WIFE_AND_HUSBAND_DETAILS = "update_wife_and_husband_details"
        const val ENDPOINT_UPDATE_PARENT_DETAILS = "update_parents_details"
        const val ENDPOINT_UPDATE_CHILD_DETAILS = "update_children_details"

        const val ENDPOINT_CHANGE_PASSWORD = "change_password"
        const val ENDPOINT_GET_PARENTS_DETAILS = "get_parents_details"
        const val ENDPOINT_GET_USER_BY_ID = "get_user_by_id"

        const val ENDPOINT_GET_OCCUPATION = "get_occupation"
        const val ENDPOINT_GET_EDUCATION = "get_education"
        const val ENDPOINT_GET_CHILD_DETAILS = "get_children_details"
        const val ENDPOINT_GET_NOTIFICATION = "notification"

        const val ENDPOINT_CONTACT_US = "contact_us"
        const val ENDPOINT_ADD_POST_COMMENT = "add_comment"
        const val ENDPOINT_GET_POST_COMMENT = "get_comment"
        const val ENDPOINT_GET_LIKE_COMMENT = "get_likes"
        const val ENDPOINT_GET_ADD_LIKE = "add_likes"

        const val ENDPOINT_REPORT_USER = "report_user"
        const val ENDPOINT_REPORT_POST = "report_post"

        const val ENDPOINT_FORGOT_PASSWORD = "forgot_password"
        const val ENDPOINT_DELETE_POST = "delete_post"
        const val ENDPOINT_ADD_POST = "add_post"
        const val ENDPOINT_AUTO_LOGIN = "auto_login"

        const val ENDPOINT_CHECK_IN_TREE = "check_in_tree"
        const val ENDPOINT_FAMILY_TREE_CONNECT = "family_tree_connect"
        const val ENDPOINT_STORY_ADD = "story_add"
        const val ENDPOINT_STORY_LIST = "story_list"

        const val ENDPOINT_TERMS = "terms"
        const val ENDPOINT_ABOUT_US = "about_us"
        const val ENDPOINT_PRIVACY_POLICY = "privacy_policy"
        const val ENDPOINT_SPONSOR = "sponsor"
        const val ENDPOINT_FAMILY_TREE = "family_tree"
        const val ENDPOINT_COMMITTEE_MEMBER = "committee_member"
        const val ENDPOINT_GET_DIRECTORY = "get_directory"
        const val ENDPOINT_GET_CHAT_MSG = "get_chat_msg"
        const val ENDPOINT_CHAT_SEND = "chat_send"
        const val ENDPOINT_CHAT_THREAD_LIST = "chat_thread_list"
        const val ENDPOINT_READ_ALL_CHAT = "read_all_chat"
        const val ENDPOINT_RECOMMONDATION_TYPE = "recommondation_type"
        const val ENDPOINT_RECOMMONDATION = "recommondation"
        const val ENDPOINT_GET_DONATION = "get_donation"
        const val ENDPOINT_CURRENCY_LIST = "currency_list"
        const val ENDPOINT_CURRENCY_CONVERTER = "currency_converter"

        //params
        const val PARAMS_PAGEID = "pageId"
        const val PARAMS_ISNEWITEMS = "isNewItems"
        const val PARAMS_AMOUNT = "amount"
        const val PARAMS_FROM = "from"
        // Shared by currencyConverter and submitContactUs, so changing it renames the field in
        // both requests.
        const val PARAMS_TO = "to"
        const val PARAMS_EDU = "edu"
        const val PARAMS_OCCUPATION = "occupation"
        const val PARAMS_NOTIFICATION = "notification"
        const val PARAMS_LANGUAGE = "language"
        const val PARAMS_COMMENT = "comment"
        const val PARAMS_CONNECT_TO_ID = "connect_to_id"
        const val PARAMS_ALL_POST = "all_post"
        const val PARAMS_SEARCH = "search"
        const val PARAMS_C_PHONE = "c_phone"
        const val PARAMS_C_EMAIL = "c_email"
        const val PARAMS_C_DOB = "c_dob"
        const val PARAMS_C_COUNTRY = "c_country"
        const val PARAMS_C_EDUCATION = "c_education"

        const val PARAMS_S_COUNTRY = "s_country"
        const val PARAMS_M_COUNTRY = "m_country"
        const val PARAMS_F_COUNTRY = "f_country"
        const val PARAMS_F_EMAIL = "f_email"
        const val PARAMS_F_DOB = "f_dob"
        const val PARAMS_F_EDU = "f_edu"
        const val PARAMS_F_PHONE = "f_phone"
        const val PARAMS_F_TOWN = "f_town"
        const val PARAMS_F_ADDRESS = "f_address"
        const val PARAMS_S_EDU = "s_edu"
        const val PARAMS_S_DOB = "s_dob"
        const val PARAMS_S_PHONE = "s_phone"
        const val PARAMS_S_EMAIL = "s_email"
        const val PARAMS_F_STATE = "f_state"
        const val PARAMS_F_ZIPCODE = "f_zipcode"
        const val PARAMS_FATHER_NAME = "father_name"
        const val PARAMS_MOTHER_NAME = "mother_name"
        const val PARAMS_SPOUSE_NAME = "spouse_name"
        const val PARAMS_SPOUSE_LNAME = "spouse_lname"
        const val PARAMS_SPOUSE_FATHER_NAME = "spouse_father_name"
        const val PARAMS_SPOUSE_MOTHER_NAME = "spouse_mother_name"
        const val PARAMS_SPOUSE_HOMETOWN = "spouse_hometown"
        const val PARAMS_MOTHERS_FATHER = "mothers_father"
        const val PARAMS_MOTHERS_FATHER_LNAME = "mothers_father_lname"
        const val PARAMS_MOTHERS_MOTHER = "mothers_mother"
        const val PARAMS_M_EDU = "m_edu"
        const val PARAMS_M_DOB = "m_dob"
        const val PARAMS_M_PHONE = "m_phone"
        const val PARAMS_M_EMAIL = "m_email"
        const val PARAMS_M_HOMETOWN = "m_hometown"
        // Sent by most methods, under the same key in both form and multipart requests.
        const val PARAMS_AUTH_KEY = "auth_key"
        const val PARAMS_TYPE = "type"
        const val PARAMS_UPLOAD_TYPE = "upload_type"
        const val PARAMS_EMAIL = "email"
        const val PARAMS_PASSWORD = "password"
        const val PARAMS_NEW_PASSWORD = "new_password"
        const val PARAMS_DEVICE_NAME = "device_name"
        const val PARAMS_DEVICE_TYPE = "device_type"
        const val PARAMS_DEVICE_TOKEN = "device_token"
        const val PARAMS_DEVICE_ID = "device_id"
        const val PARAMS_FNAME = "fname"
        const val PARAMS_LNAME = "lname"
        const val PARAMS_MOBILE = "mobile"
        const val PARAMS_PHONE = "phone"
        const val PARAMS_HOME_TOWN = "home_town"
        const val PARAMS_CITY = "city"
        const val PARAMS_GENDER = "gender"
        const val PARAMS_MARITAL_STATUS = "marital_status"
        const val PARAMS_BDATE = "bdate"
        const val PARAMS_STATE = "state"
        const val PARAMS_ADDRESS = "address"
        const val PARAMS_ZIP = "zip"
        const val PARAMS_LANGUAGE_ID = "language_id"

        const val PARAMS_OLD_PASSWORD = "old_password"
        const val PARAMS_CONFIRM_PASSWORD = "confirm_password"
        const val PARAMS_USER_ID = "user_id"
        const val PARAMS_POST_ID = "post_id"
        const val PARAMS_RELATIONSHIP = "relationship"
        const val PARAMS_NAME = "name"
        const val PARAMS_ID = "id"
        const val PARAMS_CHAT_THREAD_ID = "chat_thread_id"
        const val PARAMS_MSG = "msg"
        const val PARAMS_SENDER = "sender"
        const val PARAMS_RECEIVER = "receiver"
        const val PARAMS_RECOMDATION_LIST_TAB_ID = "recomdation_list_tab_id"
        // Also camelCase; getLikeList sends 1 under this key by default.
        const val PARAMS_IS_LIKE = "isLike"
        // The file parameters above have no name in their annotations, so the server sees whatever
        // name the caller gives each MultipartBody.Part when building it.
        const val PARAMS_IMAGE_SRC = "img_src"
        const val PARAMS_IMAGE_SRC_ARRAY = "img_src[]"
        const val PARAMS_CREATED_BY = "created_by"
        const val PARAMS_IS_ALIVE = "is_alive"
        const val PARAMS_RELATIVE_ID = "relative_id"
        const val PARAMS_DESCR = "descr"
        const val PARAMS_CAT_ID = "cat_id"
        const val PARAMS_SUB_TYPE = "sub_type"
        const val PARAMS_SUBCAT_ID = "subcat_id"
        const val PARAMS_MAIN_TYPE = "main_type"
        // uid and user_id are distinct keys. reportUser sends both in one request, so they cannot
        // be merged into one constant.
        const val PARAMS_UID = "uid"
        const val PARAMS_SUBJECT = "subject"
        const val PARAMS_BCC = "bcc"
    }

}
