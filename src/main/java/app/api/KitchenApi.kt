/*
 * Declares the backend's HTTP calls as Retrofit suspend functions, so Retrofit generates the
 * implementation and each call sends one request inside a coroutine. @Query values go into the
 * URL, and Retrofit drops a null one entirely. @Body objects and maps are serialized by whatever
 * converter the Retrofit instance was built with, and one call uploads a multipart part. Paging
 * values (page, size, limit) pass straight through with no checks here. Several pairs of functions
 * share a path but differ in parameters, nullability or the class the answer is parsed into, so a
 * change on the server touches every function on that path.
 */
package app.api

import com.dorverio.worklibrary.base.WorkBaseListResp
import com.dorverio.worklibrary.bean.ActivityBean
import com.dorverio.worklibrary.bean.ChartItemBean
import com.dorverio.worklibrary.bean.CloudMenuBean
import com.dorverio.worklibrary.bean.CloudMenuDetailBean
import com.dorverio.worklibrary.bean.CommentBean
import com.dorverio.worklibrary.bean.DevicesBean
import com.dorverio.worklibrary.bean.EnergyBean
import com.dorverio.worklibrary.bean.FunctionCategoryBean
import com.dorverio.worklibrary.bean.HealthAnalysis
import com.dorverio.worklibrary.bean.HealthConfigBean
import com.dorverio.worklibrary.bean.HealthRecipeBean
import com.dorverio.worklibrary.bean.IndicatorBean
import com.dorverio.worklibrary.bean.MenuCategoryBean
import com.dorverio.worklibrary.bean.MsgBean
import com.dorverio.worklibrary.bean.NewsBean
import com.dorverio.worklibrary.bean.PersonInfoBean
import com.dorverio.worklibrary.bean.PreferenceBean
import com.dorverio.worklibrary.bean.PutImgBean
import com.dorverio.worklibrary.bean.QuickBean
import com.dorverio.worklibrary.bean.RecipeEnumsBean
import com.dorverio.worklibrary.bean.ShareResultBean
import com.dorverio.worklibrary.bean.SlideshowBean
import com.dorverio.worklibrary.bean.SortRecipeList
import com.dorverio.worklibrary.bean.TipBean
import com.dorverio.worklibrary.bean.TopRecipeBean
import com.dorverio.worklibrary.bean.UpdateInfoBean
import com.dorverio.worklibrary.bean.VideoBean
import com.dorverio.worklibrary.bean.WalletInfoBean
import com.dorverio.worklibrary.bean.WxToken
import com.dorverio.worklibrary.bean.WxUser
import com.dorverio.worklibrary.bean.dto.BaiDuToken
import com.dorverio.worklibrary.bean.dto.BannerDto
import com.dorverio.worklibrary.bean.dto.CategoryDto
import com.dorverio.worklibrary.bean.dto.ComboDto
import com.dorverio.worklibrary.bean.dto.CommentDto
import com.dorverio.worklibrary.bean.dto.GroupDto
import com.dorverio.worklibrary.bean.dto.HealthReportedDto
import com.dorverio.worklibrary.bean.dto.HistoryDto
import com.dorverio.worklibrary.bean.dto.NewsSecondDto
import com.dorverio.worklibrary.bean.dto.PostDetailDto
import com.dorverio.worklibrary.bean.dto.PostDto
import com.dorverio.worklibrary.bean.dto.ReplyDto
import com.dorverio.worklibrary.bean.dto.VideoIdDto
import com.dorverio.worklibrary.bean.dto.VisResult
import com.dorverio.worklibrary.bean.vo.AddCommentVo
import com.dorverio.worklibrary.bean.vo.QueryCategoryVo
import com.dorverio.worklibrary.bean.vo.QueryCodeVo
import com.dorverio.worklibrary.bean.vo.QueryCommentVo
import com.dorverio.worklibrary.bean.vo.QueryPostVo
import com.dorverio.worklibrary.bean.vo.ShowTypeVo
import com.dorverio.worklibrary.bean.vo.UploadPostVo
import com.dorverio.worklibrary.bean.vo.VisBean
import com.jaldetra.common.bean.BasePage
import com.jaldetra.common.bean.BaseResp
import com.jaldetra.common.bean.InnerPage
import com.jaldetra.common.bean.SkBaseResp
import com.jaldetra.common.bean.SkRecipe
import com.jaldetra.common.bean.TokenBean
import com.jaldetra.common.bean.UpdateBean
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The app's backend, relative to RetrofitFactory's base URL. Answers come in the BaseResp envelope
 * (code 200 is success), paged lists as WorkBaseListResp/InnerPage records, or as BasePage. The
 * log-in calls and the WeChat and image-recognition calls answer their own shapes.
 * Where callers name one endpoint twice (getDeviceBaseInfo/queryDevices ...), both names share a path.
 */
interface KitchenApi {

    // ---------------- log-in and user ----------------

    /** Sends a log-in code to the phone. */
    @POST("auth/sms-code")
    suspend fun getPhoneCode(@Query("phone") phone: String): BaseResp<Any>

    /**
     * Sends phone, code, scope, grant_type and type as query parameters on a POST with no body. No
     * password field is sent. The nullable TokenBean return type makes callers handle null.
     */
    @POST("auth/token")
    suspend fun loginWithPassword(
        @Query("phone") phone: String,
        @Query("code") code: String,
        @Query("scope") scope: String,
        @Query("grant_type") grantType: String,
        @Query("type") type: String
    ): TokenBean?

    /** Log-in that binds a WeChat account (unionid) to the phone. */
    @POST("auth/wechat/bind")
    suspend fun loginWithWx(
        @Query("nickname") nickname: String?,
        @Query("headimgurl") headimgurl: String?,
        @Query("unionid") unionid: String?,
        @Query("openid") openid: String?,
        @Query("phone") phone: String,
        @Query("code") code: String
    ): TokenBean?

    @POST("auth/wechat")
    suspend fun loginWithWechat(
        @Query("openId") openId: String?,
        @Query("sensitiveData") sensitiveData: String?
    ): TokenBean?

    @GET("wechat/access-token")
    suspend fun getWxAccessToken(
        @Query("code") code: String,
        @Query("appid") appId: String,
        @Query("secret") appSecret: String,
        @Query("grant_type") grantType: String
    ): WxToken

    /**
     * Both values are nullable, and Retrofit leaves a null out of the query string rather than
     * sending the word null. The answer comes back unwrapped, with no BaseResp envelope.
     */
    @GET("wechat/user-info")
    suspend fun getWxUserInfo(
        @Query("access_token") accessToken: String?,
        @Query("openid") openid: String?
    ): WxUser

    /**
     * Takes no user id, unlike getUserMessages and getWalletRecords, which pass one as a query
     * parameter.
     */
    @GET("user/info")
    suspend fun getPersonInfo(): BaseResp<PersonInfoBean>

    /** Whether the user is a member: paid recipes run on the appliance only for members. */
    @GET("user/member")
    suspend fun getUserMember(): BaseResp<Boolean>

    /**
     * The map goes out as the request body. Its keys and value types are whatever the caller puts
     * in, unchecked here, and the answer's data is a Boolean.
     */
    @POST("user/update")
    suspend fun updateUser(@Body params: HashMap<String, Any>): BaseResp<Boolean>

    /**
     * Same map-body shape as updateUser, sent to a separate path.
     */
    @POST("user/signature")
    suspend fun updateSignature(@Body params: HashMap<String, Any>): BaseResp<Boolean>

    @Multipart
    @POST("file/upload")
    suspend fun uploadImage(@Part file: MultipartBody.Part): BaseResp<PutImgBean>

    /**
     * A POST with neither body nor parameters. BaseResp<Any> means callers rely only on the
     * envelope's code.
     */
    @POST("user/cancel")
    suspend fun cancelAccount(): BaseResp<Any>

    /**
     * Reads the preferences that updatePreferences writes on the same path.
     */
    @GET("user/preferences")
    suspend fun getPreferences(): BaseResp<PreferenceBean>

    /**
     * POSTs the caller's map as the body to the path getPreferences reads with GET.
     */
    @POST("user/preferences")
    suspend fun updatePreferences(@Body data: HashMap<String, Any>): BaseResp<Any>

    /** Messages since startTime ("yyyy-MM-dd HH:mm:ss"). */
    @GET("user/messages")
    suspend fun getUserMessages(
        @Query("userId") userId: String,
        @Query("startTime") startTime: String,
        @Query("refresh") refreshing: Boolean
    ): BaseResp<List<MsgBean>>

    /**
     * The feedback fields are whatever keys the caller puts in the map.
     */
    @POST("feedback")
    suspend fun submitFeedback(@Body body: HashMap<String, Any>): BaseResp<Any>

    /**
     * The total is parsed as a Double, so amounts arrive as floating point.
     */
    @GET("wallet/income-total")
    suspend fun getUserIncomeTotal(@Query("userId") userId: String): BaseResp<Double>

    /**
     * A null type leaves the type filter out of the query.
     */
    @GET("wallet/records")
    suspend fun getWalletRecords(
        @Query("userId") userId: String,
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("type") type: Int?
    ): BaseResp<WorkBaseListResp<WalletInfoBean>>

    // ---------------- app versions ----------------

    @GET("app/version/latest")
    suspend fun getNewAppVersion(@Query("type") type: Int): BaseResp<UpdateBean>

    /**
     * Each map entry becomes one query parameter. The HashMap<String, Any> type keeps null values
     * out, because Retrofit rejects a null value in a QueryMap.
     */
    @GET("app/version/history")
    suspend fun getAppVersionHistory(@QueryMap params: HashMap<String, Any>): BaseResp<WorkBaseListResp<UpdateInfoBean>>

    // ---------------- appliances ----------------

    @GET("device/list")
    suspend fun getDeviceBaseInfo(): BaseResp<List<DevicesBean>>

    /**
     * Same path and return type as getDeviceBaseInfo, so the two give the same answer.
     */
    @GET("device/list")
    suspend fun queryDevices(): BaseResp<List<DevicesBean>>

    /**
     * The body map's keys are chosen by the caller, and the answer carries only the envelope.
     */
    @POST("device/bind")
    suspend fun bindDevice(@Body map: HashMap<String, Any>): BaseResp<Any>

    /**
     * Map body like bindDevice's, sent to the unbind path.
     */
    @POST("device/unbind")
    suspend fun unbindDevice(@Body map: HashMap<String, Any>): BaseResp<Any>

    /**
     * Map body like bindDevice's, sent to the rename path.
     */
    @POST("device/rename")
    suspend fun renameDevice(@Body map: HashMap<String, Any>): BaseResp<Any>

    /**
     * Map body like bindDevice's, sent to the group-removal path.
     */
    @POST("device/group/remove")
    suspend fun removeGroupUser(@Body map: HashMap<String, Any>): BaseResp<Any>

    /** A token that invites others to the selected device's group. */
    @GET("device/share/token")
    suspend fun getWeChatToken(): BaseResp<String>

    /** The invited user asks to join the group (weChatToken, deviceSn, mainUserId ...). */
    @POST("device/share/join")
    suspend fun shareDevice(@Body map: HashMap<String, Any>): BaseResp<Any>

    /** The requests to join the current user's devices. */
    @GET("device/share/requests")
    suspend fun getJoinUsers(): BaseResp<List<ShareResultBean>>

    /** Agrees ("1") or refuses ("0") a join request. */
    @POST("device/share/answer")
    suspend fun joinDeviceOp(@Body params: HashMap<String, Any>): BaseResp<Any>

    /**
     * Same path as joinDeviceOp, but this map's type allows null values, which joinDeviceOp's does
     * not.
     */
    @POST("device/share/answer")
    suspend fun confirmDeviceJoin(@Body param: HashMap<String, Any?>): BaseResp<Any>

    /**
     * Shares its path and String answer with getOperatorInProgress.
     */
    @GET("device/operator")
    suspend fun getOperator(): BaseResp<String>

    /**
     * Same request as getOperator under another name.
     */
    @GET("device/operator")
    suspend fun getOperatorInProgress(): BaseResp<String>

    /**
     * All three values are non-null, so each is always in the query.
     */
    @GET("recipe/simple/detail")
    suspend fun getSimpleRecipeDetail(
        @Query("recipeNumber") recipeNumber: String,
        @Query("language") language: String,
        @Query("deviceSn") deviceSn: String
    ): BaseResp<QuickBean>

    /**
     * A null language is left out of the query, while recipeNumber and recipeType are always sent.
     */
    @GET("recipe/cloud/detail")
    suspend fun recipeCloudDetail(
        @Query("recipeNumber") recipeNumber: String,
        @Query("recipeType") recipeType: Int,
        @Query("language") language: String?
    ): BaseResp<CloudMenuDetailBean>

    // ---------------- recipes ----------------

    @GET("recipe/enums")
    suspend fun getRecipeEnums(): BaseResp<RecipeEnumsBean>

    /**
     * The three nullable filters (categoryIds, cuisineIds, keyword) are dropped when null.
     * deviceSn and the four Int values are always sent.
     */
    @GET("recipe/recommend")
    suspend fun getRecommendRecipes(
        @Query("categoryIds") categoryIds: String?,
        @Query("cuisineIds") cuisineIds: String?,
        @Query("keyword") keyword: String?,
        @Query("deviceSn") deviceSn: String,
        @Query("appOrDevice") appOrDevice: Int,
        @Query("recommend") recommend: Int,
        @Query("freeStatus") freeStatus: Int,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): BaseResp<WorkBaseListResp<CloudMenuBean>>

    /** Recipes of categories and cuisines (comma-separated ids). */
    @GET("recipe/search/category")
    suspend fun getSearchRecipes(
        @Query("categoryIds") categoryIds: String?,
        @Query("cuisineIds") cuisineIds: String?,
        @Query("page") page: Int,
        @Query("size") size: Int = 20
    ): BaseResp<WorkBaseListResp<CloudMenuBean>>

    /** Recipes by author and keyword. */
    @GET("recipe/page")
    suspend fun getRecipePage(
        @Query("authorId") authorId: String?,
        @Query("categoryId") categoryId: String?,
        @Query("keyword") keyword: String?,
        @Query("deviceSn") deviceSn: String?,
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("status") status: Int?,
        @Query("appOrDevice") appOrDevice: Int?
    ): BaseResp<WorkBaseListResp<CloudMenuBean>>

    /** Recipes of a function category: first level, second level and tags (comma-separated). */
    @GET("recipe/function")
    suspend fun getCategoryRecipes(
        @Query("firstLevelId") firstLevelId: String?,
        @Query("secondId") secondId: String?,
        @Query("tagIds") tagIds: String?,
        @Query("deviceSn") deviceSn: String,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): BaseResp<WorkBaseListResp<CloudMenuBean>>

    /**
     * Answers as an InnerPage, not the WorkBaseListResp most recipe lists use, so callers read a
     * different page shape.
     */
    @GET("recipe/visible")
    suspend fun getNotHiddenRecipes(
        @Query("keyword") keyword: String?,
        @Query("categoryId") categoryId: String?,
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("deviceSn") deviceSn: String,
        @Query("appOrDevice") appOrDevice: Int
    ): BaseResp<InnerPage<CloudMenuBean>>

    /**
     * The Kotlin name is menuId but the wire name is id. A null id leaves it out of the query.
     */
    @GET("recipe/detail")
    suspend fun queryRecipeDetail(
        @Query("id") menuId: String?,
        @Query("page") page: Int
    ): BaseResp<CloudMenuDetailBean>

    /** The ingredient shop's goods for a recipe. */
    @GET("shop/recipe-goods")
    suspend fun getSkWareRecipes(
        @Query("recipeId") menuId: String?,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): SkBaseResp<SkRecipe>

    /**
     * The map's type allows null values, so a caller can put null entries in the body.
     */
    @POST("recipe/collect")
    suspend fun collectRecipe(@Body map: HashMap<String, Any?>): BaseResp<Any>

    /**
     * Same map shape as collectRecipe, sent to the cancel path.
     */
    @POST("recipe/collect/cancel")
    suspend fun cancelRecipeCollection(@Body map: HashMap<String, Any?>): BaseResp<Any>

    /**
     * A null type or keyword is dropped from the query, while deviceSn and appOrDevice are always
     * sent.
     */
    @GET("recipe/collected")
    suspend fun getCollectedRecipes(
        @Query("type") type: String?,
        @Query("keyword") keyword: String?,
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("deviceSn") deviceSn: String,
        @Query("appOrDevice") appOrDevice: Int
    ): BaseResp<WorkBaseListResp<CloudMenuBean>>

    /**
     * All four values are required, and the answer's data is a bare String.
     */
    @GET("recipe/share/token")
    suspend fun getShareToken(
        @Query("recipeId") recipeId: String,
        @Query("recipeType") recipeType: Int,
        @Query("language") language: String,
        @Query("shareType") shareType: Int
    ): BaseResp<String>

    /**
     * A null shareToken sends the request with no shareToken parameter at all.
     */
    @GET("recipe/share/detail")
    suspend fun getShareRecipeDetail(@Query("shareToken") shareToken: String?): BaseResp<CloudMenuDetailBean>

    /** Stores the voice code (vo.code) for a list of recipes. */
    @POST("recipe/voice-code")
    suspend fun addVoiceCommandRecipe(@Body vo: QueryCodeVo): BaseResp<Boolean>

    /**
     * Page size travels as limit here, not size. A null isTimeSort, newUnload, recipeName or
     * pareCode is left out.
     */
    @GET("recipe/search")
    suspend fun searchRecipes(
        @Query("recipeName") recipeName: String?,
        @Query("pareCode") pareCode: String?,
        @Query("isTimeSort") isTimeSort: Int?,
        @Query("newUnload") newUnload: Int?,
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("deviceSn") deviceSn: String
    ): BaseResp<WorkBaseListResp<CloudMenuBean>>

    /**
     * Takes no parameters and answers a plain list, not a page.
     */
    @GET("recipe/search/history")
    suspend fun getSearchHistory(): BaseResp<List<HistoryDto>>

    /**
     * A POST with no body or parameters, answered with the envelope only.
     */
    @POST("recipe/search/history/clear")
    suspend fun clearSearchHistory(): BaseResp<Any>

    /**
     * size is sent as given, and the answer is a MutableList that callers may change in place.
     */
    @GET("recipe/ranking/cooked")
    suspend fun getCookedDishRanking(
        @Query("size") size: Int,
        @Query("deviceSn") deviceSn: String
    ): BaseResp<MutableList<TopRecipeBean>>

    /**
     * Same parameters and answer type as getCookedDishRanking, on a different path.
     */
    @GET("recipe/ranking/newest")
    suspend fun getNewestShelvesRecipes(
        @Query("size") size: Int,
        @Query("deviceSn") deviceSn: String
    ): BaseResp<MutableList<TopRecipeBean>>

    /**
     * Query parameter order follows the annotations, not this signature order, so size coming last
     * changes nothing on the wire.
     */
    @GET("recipe/easy")
    suspend fun queryEasyRecipeList(
        @Query("page") page: Int,
        @Query("deviceSn") deviceSn: String,
        @Query("size") size: Int
    ): BaseResp<InnerPage<CloudMenuBean>>

    /**
     * Unlike most recipe lists, passes userId explicitly and answers as an InnerPage.
     */
    @GET("recipe/custom")
    suspend fun queryK29CustomList(
        @Query("userId") userId: String,
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("deviceSn") deviceSn: String
    ): BaseResp<InnerPage<CloudMenuBean>>

    /**
     * All parameters are required, and the answer is a WorkBaseListResp page.
     */
    @GET("recipe/family-package")
    suspend fun getFamilyPackageRecipes(
        @Query("deviceSn") deviceSn: String,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): BaseResp<WorkBaseListResp<CloudMenuBean>>

    /**
     * keyword is non-null, so it is always in the query, even when empty.
     */
    @GET("recipe/custom-category")
    suspend fun getCustomCategoryRecipes(
        @Query("keyword") keyword: String,
        @Query("deviceSn") deviceSn: String,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): BaseResp<WorkBaseListResp<CloudMenuBean>>

    // ---------------- categories ----------------

    @GET("category/function/first")
    suspend fun getFirstLevelCategories(): BaseResp<WorkBaseListResp<FunctionCategoryBean>?>

    /**
     * Shares its path with getSecondLevelCategories but requires firstLevelId, adds keyword and
     * deviceSn, and declares the page nullable.
     */
    @GET("category/function/second")
    suspend fun searchSecondLevelCategories(
        @Query("firstLevelId") firstLevelId: String,
        @Query("keyword") keyword: String?,
        @Query("deviceSn") deviceSn: String,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): BaseResp<WorkBaseListResp<FunctionCategoryBean>?>

    /**
     * Sends firstLevelId from a nullable categoryId, so null omits it. Its page type is non-null,
     * unlike searchSecondLevelCategories.
     */
    @GET("category/function/second")
    suspend fun getSecondLevelCategories(
        @Query("firstLevelId") categoryId: String?,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): BaseResp<WorkBaseListResp<FunctionCategoryBean>>

    /**
     * Takes no parameters and answers an InnerPage.
     */
    @GET("category/nutrition")
    suspend fun getNutritionCategoryList(): BaseResp<InnerPage<FunctionCategoryBean>>

    /**
     * The list inside the envelope is nullable, so callers must handle a missing list.
     */
    @GET("category/menu")
    suspend fun getMenuCategories(
        @Query("kitType") kitType: Int,
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("deviceSn") deviceSn: String
    ): BaseResp<List<MenuCategoryBean>?>

    /**
     * Both category levels, the first level with its childrenList. The body is an AllCategoryVo,
     * typed Any while that class waits for app.util.LocaleUtils to come into the build.
     */
    @POST("category/all")
    suspend fun getAllCategories(@Body vo: Any): BaseResp<List<CategoryDto>>

    /**
     * Sends the QueryCategoryVo as the body through the converter.
     */
    @POST("category/children")
    suspend fun queryCategoryByParent(@Body vo: QueryCategoryVo): BaseResp<List<CategoryDto>>

    /**
     * Sends the ShowTypeVo as the body and answers a plain CategoryDto list.
     */
    @POST("category/show")
    suspend fun queryK29ShowList(@Body show: ShowTypeVo): BaseResp<List<CategoryDto>>

    // ---------------- zones: slideshows, tips, videos, combos ----------------

    @GET("slideshow/groups")
    suspend fun getSlideshowGroups(
        @Query("deviceModelId") deviceModelId: String,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): BasePage<GroupDto>

    /**
     * Same path as getSlideshowList, parsed into BannerDto. The Kotlin name bannerId goes out as
     * groupId.
     */
    @GET("slideshow/banners")
    suspend fun getBanners(@Query("groupId") bannerId: String): BaseResp<List<BannerDto>>

    /**
     * Same path as getBanners, adding deviceSn and parsing the items as SlideshowBean.
     */
    @GET("slideshow/banners")
    suspend fun getSlideshowList(
        @Query("groupId") groupId: String,
        @Query("deviceSn") deviceSn: String
    ): BaseResp<List<SlideshowBean>>

    /**
     * code is always sent, and the answer is an unpaged list.
     */
    @GET("tips")
    suspend fun getTipList(@Query("code") code: String): BaseResp<List<TipBean>>

    /**
     * Answers in BasePage, without the BaseResp envelope. pageNum and pageSize go out as page and
     * size.
     */
    @GET("video/types")
    suspend fun getVideoTypes(
        @Query("deviceModelId") deviceModelId: String,
        @Query("page") pageNum: Int,
        @Query("size") pageSize: Int
    ): BasePage<VideoIdDto>

    /**
     * contentTheme is sent as groupId and dropped when null. VideoApi.getVideos uses this path
     * with a non-null group id.
     */
    @GET("video/group")
    suspend fun getVideos(
        @Query("groupId") contentTheme: String?,
        @Query("page") pageNum: Int,
        @Query("size") pageSize: Int
    ): BasePage<VideoBean>

    /**
     * Answers bare combo names as strings.
     */
    @GET("combo/family/names")
    suspend fun getFamilyComboNames(): BaseResp<List<String>>

    /**
     * name is a query parameter, so Retrofit URL-encodes spaces and non-ASCII characters in it.
     */
    @GET("combo/family/recipes")
    suspend fun getFamilyComboRecipes(@Query("name") comboName: String): BaseResp<List<CloudMenuBean>>

    /**
     * Takes no parameters and answers ComboDto items.
     */
    @GET("combo/family/custom")
    suspend fun queryCustomFamilyComboList(): BaseResp<List<ComboDto>>

    /**
     * Answers bare banquet combo names as strings.
     */
    @GET("combo/banquet/names")
    suspend fun getBanquetComboNames(): BaseResp<List<String>>

    /**
     * Answers one SortRecipeList rather than a list of recipes.
     */
    @GET("combo/banquet/recipes")
    suspend fun getBanquetComboRecipes(@Query("name") comboName: String): BaseResp<SortRecipeList>

    /**
     * Answers a list of SortRecipeList, one per custom banquet combo.
     */
    @GET("combo/banquet/custom")
    suspend fun queryCustomFeastComboList(): BaseResp<List<SortRecipeList>>

    // ---------------- health ----------------

    @GET("health/report")
    suspend fun queryHealthReported(): BaseResp<HealthReportedDto>

    /**
     * POSTs the same DTO type that queryHealthReported reads from this path.
     */
    @POST("health/report")
    suspend fun reportHealth(@Body dto: HealthReportedDto): BaseResp<Boolean>

    /**
     * Same path and type as getHealthAnalysis.
     */
    @GET("health/analysis")
    suspend fun queryHealthAnalysis(): BaseResp<HealthAnalysis>

    /**
     * Same request as queryHealthAnalysis under another name.
     */
    @GET("health/analysis")
    suspend fun getHealthAnalysis(): BaseResp<HealthAnalysis>

    /** The day's energy taken and advised; date is "yyyy-MM-dd". */
    @GET("health/energy")
    suspend fun getEnergyIntake(@Query("date") date: String): BaseResp<EnergyBean>

    /**
     * date is a plain string, and its format is not checked here.
     */
    @GET("health/energy/recipes")
    suspend fun getEnergyRecommendedRecipes(@Query("date") date: String): BaseResp<List<HealthRecipeBean>>

    /**
     * Takes no parameters and answers an unpaged list.
     */
    @GET("health/indicators")
    suspend fun getIndicatorsList(): BaseResp<List<IndicatorBean>>

    /**
     * A null type is dropped from the query. The two dates are always sent as given strings.
     */
    @GET("health/chart")
    suspend fun getChartData(
        @Query("type") type: String?,
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String
    ): BaseResp<List<ChartItemBean>>

    /**
     * Takes no parameters and answers a plain list.
     */
    @GET("health/plan/configs")
    suspend fun getHealthPlanConfigs(): BaseResp<List<HealthConfigBean>>

    // ---------------- community posts ("circle") ----------------

    @POST("circle/list")
    suspend fun getCircleList(@Body vo: QueryPostVo): BaseResp<InnerPage<PostDto>>

    /** The current user's own posts, by status. */
    @POST("circle/mine")
    suspend fun getCircleListByStatus(@Body vo: QueryPostVo): BaseResp<InnerPage<PostDto>>

    /**
     * id is required and goes out as a query parameter.
     */
    @GET("circle/detail")
    suspend fun getCircleDetail(@Query("id") id: String): BaseResp<PostDetailDto>

    /**
     * Same UploadPostVo body as updateCircle. The two differ only in path.
     */
    @POST("circle/create")
    suspend fun createCircle(@Body vo: UploadPostVo): BaseResp<Any>

    /**
     * Same body type as createCircle, sent to the update path.
     */
    @POST("circle/update")
    suspend fun updateCircle(@Body vo: UploadPostVo): BaseResp<Any>

    /**
     * The path is circle/delete. id travels as a query parameter on a POST with no body.
     */
    @POST("circle/delete")
    suspend fun takeDownCircle(@Query("id") id: String): BaseResp<Any>

    /** Takes a published post back to the drafts. */
    @POST("circle/revoke")
    suspend fun revokeCircle(@Query("id") id: String): BaseResp<Any>

    /** status 1 likes, 0 takes the like back. */
    @POST("circle/like")
    suspend fun likeCircle(@Query("id") id: String, @Query("status") status: Int): BaseResp<Any>

    /**
     * Paging and filters come from the vo body, and the answer is an InnerPage.
     */
    @POST("circle/comments")
    suspend fun queryComment(@Body vo: QueryCommentVo): BaseResp<InnerPage<CommentDto>>

    /**
     * circleId and parentId are both required, and the answer is unpaged.
     */
    @GET("circle/replies")
    suspend fun getReplyList(
        @Query("circleId") circleId: String,
        @Query("parentId") parentId: String
    ): BaseResp<List<ReplyDto>>

    /** A comment on a post, or a reply when parentId is set. */
    @POST("circle/comment")
    suspend fun addComment(@Body vo: AddCommentVo): BaseResp<Any>

    /**
     * A null id is dropped from the query, while type is always sent.
     */
    @POST("circle/comment/delete")
    suspend fun deleteComment(@Query("id") id: String?, @Query("type") type: Int): BaseResp<Any>

    /**
     * status works as in likeCircle.
     */
    @POST("circle/comment/like")
    suspend fun likeComment(@Query("id") id: String, @Query("status") status: Int): BaseResp<Any>

    /**
     * id is sent as a query parameter on a POST with no body.
     */
    @POST("circle/comment/report")
    suspend fun reportComment(@Query("id") id: String): BaseResp<Any>

    // ---------------- news, tips, help, events ----------------

    @GET("news/page")
    suspend fun getNewsPage(
        @Query("classify") classify: String?,
        @Query("isCollected") isCollected: Boolean,
        @Query("status") status: Int,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): BaseResp<WorkBaseListResp<NewsBean>>

    /**
     * All five values are required and always in the query.
     */
    @GET("news/information")
    suspend fun getInformationList(
        @Query("appOrDevice") appOrDevice: Int,
        @Query("status") status: Int,
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("deviceSn") deviceSn: String
    ): BaseResp<WorkBaseListResp<NewsBean>>

    /** News of a device model's zone. */
    @GET("news/model")
    suspend fun getInformationPage(
        @Query("deviceModelId") deviceModelId: String,
        @Query("size") size: Int,
        @Query("page") page: Int,
        @Query("status") status: Int,
        @Query("showType") showType: Int
    ): BasePage<NewsBean>

    /**
     * id is required, and the answer is a single NewsBean.
     */
    @GET("news/detail")
    suspend fun getNewsDetail(@Query("id") id: String): BaseResp<NewsBean>

    /**
     * Pages NewsSecondDto entries, not NewsBean.
     */
    @GET("news/official/seconds")
    suspend fun getOfficialSecondList(
        @Query("page") page: Int,
        @Query("size") size: Int
    ): BaseResp<WorkBaseListResp<NewsSecondDto>>

    /**
     * A null secondId leaves the filter out of the query.
     */
    @GET("news/official")
    suspend fun getOfficialSecondNews(
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("secondId") secondId: String?
    ): BaseResp<WorkBaseListResp<NewsBean>>

    /**
     * Same parameters and answer as getUseHelpList, on another path.
     */
    @GET("news/cooking-tips")
    suspend fun getCookingTips(
        @Query("page") page: Int,
        @Query("size") size: Int
    ): BaseResp<WorkBaseListResp<NewsBean>>

    /**
     * Same shape as getCookingTips, on the help path.
     */
    @GET("news/help")
    suspend fun getUseHelpList(
        @Query("page") page: Int,
        @Query("size") size: Int
    ): BaseResp<WorkBaseListResp<NewsBean>>

    /**
     * isCollected goes out as true or false in the query.
     */
    @GET("activity/page")
    suspend fun getActivities(
        @Query("isCollected") isCollected: Boolean,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): BaseResp<WorkBaseListResp<ActivityBean>>

    /**
     * id is required, and the answer is a single ActivityBean.
     */
    @GET("activity/detail")
    suspend fun getActivityDetail(@Query("id") id: String): BaseResp<ActivityBean>

    // ---------------- comments, likes and collections on news, videos, events, recipes ----------------

    /** contentType: 1 video, 2 recipe, 3 comment, 4 event, 5 news. */
    @GET("content/comments")
    suspend fun getContentTree(
        @Query("contentId") contentId: String,
        @Query("contentType") contentType: Int,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): BaseResp<WorkBaseListResp<CommentBean>>

    /**
     * The comment's fields are the map keys the caller supplies.
     */
    @POST("content/comment")
    suspend fun addContentComment(@Body params: HashMap<String, Any>): BaseResp<Any>

    /** operation 1 like, 2 collect, 3 report; state true sets, false takes back. */
    @POST("content/operate")
    suspend fun praiseOrCollect(@Body params: HashMap<String, Any>): BaseResp<Any>

    /**
     * Deletes by id on a POST with no body.
     */
    @POST("content/comment/delete")
    suspend fun deleteContentComment(@Query("id") id: String): BaseResp<Any>

    // ---------------- image recognition ----------------

    @POST("vision/token")
    suspend fun getBaiduToken(
        @Query("client_id") clientId: String,
        @Query("client_secret") clientSecret: String,
        @Query("grant_type") grantType: String
    ): BaiDuToken

    /**
     * The token travels in the query string, and the VisBean goes in the body. The VisResult comes
     * back unwrapped.
     */
    @POST("vision/recognize")
    suspend fun recognizeImage(@Body vo: VisBean, @Query("access_token") token: String): VisResult
}
