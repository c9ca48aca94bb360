/*
 * RecipeRepo wraps each backend request in AppUtils.safeApiCall, which turns the call into an
 * Either with HttpErr on the left, and returns that Either to the caller. Many successful results
 * are also cached before they are returned: as JSON in KvStore, under fixed keys or keys built
 * from the arguments, or in ContentStore or DeviceManager. Because the caching runs inside also,
 * it finishes before the caller gets the result. A failed call writes nothing, so earlier cached
 * values stay in place. Failures pass through unchanged, except in queryAllCategory, which falls
 * back to ContentStore. The post, comment, upload and recognition calls are plain pass-throughs
 * with no caching.
 */
package com.dorverio.worklibrary.repo

import android.util.Log
import app.util.JsonUtils
import app.util.KvStore
import app.util.StringResolver
import app.content.ContentStore
import com.jaldetra.common.bean.InnerPage
import com.dorverio.dove.utils.AppUtils
import com.dorverio.worklibrary.R
import com.dorverio.worklibrary.bean.CloudMenuBean
import com.dorverio.worklibrary.bean.DevicesBean
import com.dorverio.worklibrary.bean.HealthAnalysis
import com.dorverio.worklibrary.bean.HttpErr
import com.dorverio.worklibrary.bean.SortRecipeList
import com.dorverio.worklibrary.bean.VideoBean
import com.dorverio.worklibrary.bean.dto.BaiDuToken
import com.dorverio.worklibrary.bean.dto.BannerDto
import com.dorverio.worklibrary.bean.dto.CategoryDto
import com.dorverio.worklibrary.bean.dto.ComboDto
import com.dorverio.worklibrary.bean.dto.HealthReportedDto
import com.dorverio.worklibrary.bean.dto.CommentDto
import com.dorverio.worklibrary.bean.dto.LikeVo
import com.dorverio.worklibrary.bean.dto.PostDetailDto
import com.dorverio.worklibrary.bean.dto.PostDto
import com.dorverio.worklibrary.bean.dto.ReplyDto
import com.dorverio.worklibrary.bean.dto.VideoIdDto
import com.dorverio.worklibrary.bean.vo.AddCommentVo
import com.dorverio.worklibrary.bean.vo.DeleteCommentVo
import com.dorverio.worklibrary.bean.vo.DeletePostVo
import com.dorverio.worklibrary.bean.dto.VisResult
import com.dorverio.worklibrary.bean.vo.BaiDuImageVo
import com.dorverio.worklibrary.bean.vo.QueryCategoryVo
import com.dorverio.worklibrary.bean.vo.QueryCommentVo
import com.dorverio.worklibrary.bean.vo.QueryPostVo
import com.dorverio.worklibrary.bean.vo.QueryReplyVo
import com.dorverio.worklibrary.bean.vo.UploadPostVo
import com.dorverio.worklibrary.bean.vo.QueryCodeVo
import com.dorverio.worklibrary.bean.vo.QueryK29CustomVo
import com.dorverio.worklibrary.bean.vo.QueryVideoIdVo
import com.dorverio.worklibrary.bean.vo.QueryVideoVo
import com.dorverio.worklibrary.bean.vo.RequestTokenVo
import com.dorverio.worklibrary.util.DeviceManager
import app.api.KitchenApi
import com.jaldetra.common.http.RetrofitFactory
import arrow.core.Either
import okhttp3.MultipartBody
// the request functions that share a name with the RecipeRepo call they serve
import com.dorverio.worklibrary.repo.queryVideoIdList as videoIdListRequest
import com.dorverio.worklibrary.repo.reportedHealth as reportedHealthRequest
import com.dorverio.worklibrary.repo.queryRecommendFamilyTitleList as familyTitleListRequest
import com.dorverio.worklibrary.repo.queryRecommendFeastTitleList as feastTitleListRequest
import com.dorverio.worklibrary.repo.queryRecommendFamilyComboRecipe as familyComboRecipeRequest
import com.dorverio.worklibrary.repo.queryRecommendFeastComboRecipe as feastComboRecipeRequest
import com.dorverio.worklibrary.repo.queryPostDetail as postDetailRequest
import com.dorverio.worklibrary.repo.queryNutritionCategoryList as nutritionCategoryListRequest
import com.dorverio.worklibrary.repo.queryVideoList as videoListRequest
import com.dorverio.worklibrary.repo.queryPost as postListRequest
import com.dorverio.worklibrary.repo.queryPostByStatus as postByStatusRequest
import com.dorverio.worklibrary.repo.queryReply as replyRequest
import com.dorverio.worklibrary.repo.reportComment as reportCommentRequest
import com.dorverio.worklibrary.repo.revokePost as revokePostRequest
import com.dorverio.worklibrary.repo.uploadFile as uploadFileRequest
import com.dorverio.worklibrary.repo.queryRecipeByCategoryId as recipeByCategoryIdRequest
import com.dorverio.worklibrary.repo.queryRecipeCode as recipeCodeRequest
import com.dorverio.worklibrary.repo.uploadBaiDuImage as uploadBaiDuImageRequest

/**
 * A singleton with no mutable state of its own apart from the lazily built api; every cache it
 * fills lives in KvStore, ContentStore or DeviceManager.
 */
object RecipeRepo {
    
    /**
     * 获取分类列表
     */
    suspend fun queryAllCategory(): Either<HttpErr, List<CategoryDto>> {
        // safeApiCall turns a failing request into Either.Left instead of throwing, so the
        // branches below only need to check which side came back.
        val result = AppUtils.safeApiCall { queryAllCategoryRequest() }
        if (result is Either.Right) {
            val list = result.value
            // A null or empty list skips both caches, so an empty answer from the server does not
            // wipe out categories that were cached earlier.
            if (!list.isNullOrEmpty()) {
                ContentStore.categoryList = list
                // The same list is kept in memory in ContentStore and persisted as JSON under
                // "newCategoryList", so the two copies match after a successful fetch.
                KvStore.putString("newCategoryList", JsonUtils.toJsonString(list))
            }
        }
        // This function never returns Left. On failure the caller gets whatever
        // ContentStore.loadCategories leaves in categoryList, which may be an older list or an
        // empty one.
        return when (result) {
            // 请求失败时返回 ContentStore 中的分类列表
            is Either.Left -> {
                ContentStore.loadCategories()
                Either.Right(ContentStore.categoryList)
            }
            is Either.Right -> result
        }
    }
    
    /**
     * 获取设备的banner id
     */
    suspend fun queryBannerId(deviceModelId: String): Either<HttpErr, String> =
        AppUtils.safeApiCall { queryBannerIdRequest(deviceModelId) }.also { result ->
            if (result is Either.Right) {
                // The device model id itself is the key, so each model keeps its own banner id. A
                // model id "M1" stores its banner id under the key "M1".
                KvStore.putString(deviceModelId, result.value)
            }
        }
    
    /**
     * 某个banner id 对应的banner列表
     */
    suspend fun queryBannerList(bannerId: String): Either<HttpErr, List<BannerDto>> =
        AppUtils.safeApiCall { queryBannerListRequest(bannerId) }.also { result ->
            if (result is Either.Right) {
                // The raw bannerId is the key here as well. These keys share one KvStore namespace
                // with the model-id keys above and the parentId keys below.
                KvStore.putString(bannerId, JsonUtils.toJsonString(result.value))
            }
        }
    
    /**
     * 获取分类列表
     */
    suspend fun queryCategoryByParent(vo: QueryCategoryVo): Either<HttpErr, List<CategoryDto>> =
        AppUtils.safeApiCall { queryCategoryByParentImpl(vo) }.also { result ->
            if (result is Either.Right) {
                val list = result.value
                val parentId = vo.parentId
                // The result is cached only when there is a key to store it under and the list has
                // content. A blank parentId or an empty list leaves any earlier entry as it was.
                if (!parentId.isNullOrBlank() && !list.isNullOrEmpty()) {
                    KvStore.putString(parentId, JsonUtils.toJsonString(list))
                }
            }
        }

    /**
     * 查询菜谱套餐列表
     */
    suspend fun queryCustomFamilyComboList(): Either<HttpErr, List<ComboDto>> =
        AppUtils.safeApiCall { queryCustomFamilyComboListImpl() }.also { result ->
            if (result is Either.Right) {
                val list = result.value
                Log.d("LogX", "okhttp queryCustomFamilyComboList size =${list.size}")
                // The list is written even when it is empty, so "familyCustomList" can become
                // "[]". The flag below records whether any combos exist.
                KvStore.putString("familyCustomList", JsonUtils.toJsonString(list))

                if (list.isEmpty()) {
                    KvStore.putBoolean("familyCustomized", false)
                } else {
                    KvStore.putBoolean("familyCustomized", true)
                }

                // One title is built for each element, from its position only; the element's
                // contents are ignored. Three combos give ["套餐一","套餐二","套餐三"]. From the eleventh
                // element on, the when falls to else and the title is the bare "套餐".
                KvStore.putString("familyCustomTitle", JsonUtils.toJsonString(
                    list.mapIndexed { index, _ ->
                        "套餐${
                            when (index + 1) {
                                1 -> "一"
                                2 -> "二"
                                3 -> "三"
                                4 -> "四"
                                5 -> "五"
                                6 -> "六"
                                7 -> "七"
                                8 -> "八"
                                9 -> "九"
                                10 -> "十"
                                else -> ""
                            }
                        }"
                    }
                ))
            }
        }
    
    /**
     * 查询宴席套餐列表
     */
    suspend fun queryCustomFeastComboList(): Either<HttpErr, List<SortRecipeList>> =
        AppUtils.safeApiCall { queryCustomFeastComboListImpl() }.also { result ->
            if (result is Either.Right) {
                val list = result.value
                Log.d("LogX", "okhttp queryCustomFeastComboList size =${list.size}")
                // The feast combos are cached under the same scheme as the family combos, but
                // under their own keys, "NEWfeastCustomList" and "feastCustomized".
                KvStore.putString("NEWfeastCustomList", JsonUtils.toJsonString(list))
                if (list.isEmpty()) {
                    KvStore.putBoolean("feastCustomized", false)
                } else {
                    KvStore.putBoolean("feastCustomized", true)
                }
                // The same position-based numbering uses the prefix "筵席". A list of 12 gives
                // titles with numerals one to ten and then two bare "筵席" entries.
                KvStore.putString("feastCustomTitle", JsonUtils.toJsonString(
                    list.mapIndexed { index, _ ->
                        "筵席${
                            when (index + 1) {
                                1 -> "一"
                                2 -> "二"
                                3 -> "三"
                                4 -> "四"
                                5 -> "五"
                                6 -> "六"
                                7 -> "七"
                                8 -> "八"
                                9 -> "九"
                                10 -> "十"
                                else -> ""
                            }
                        }"
                    }
                ))
            }
        }

    /**
     * 通过设备型号查询videoId
     */
    suspend fun queryVideoIdList(vo: QueryVideoIdVo): Either<HttpErr, List<VideoIdDto>> =
        AppUtils.safeApiCall { videoIdListRequest(vo) }.also { result ->
            if (result is Either.Right) {
                val list = result.value
                // Each position has a fixed meaning: index 0 goes to "tastyVideo", index 1 to
                // "firstVideo" and index 2 to "partVideo", and each key ends with the
                // deviceModelId. A list with only one entry writes none of the three keys.
                if (list.size >= 2) {
                    // Only id and typeName are copied into a fresh VideoIdDto. An entry where
                    // either is blank is skipped on its own, without affecting the other
                    // positions.
                    if (!list[0].typeName.isNullOrBlank() && !list[0].id.isNullOrBlank()) {
                        KvStore.putString("tastyVideo${vo.deviceModelId}",
                            JsonUtils.toJsonString(VideoIdDto(id = list[0].id, typeName = list[0].typeName)))
                    }
                    if (!list[1].typeName.isNullOrBlank() && !list[1].id.isNullOrBlank()) {
                        KvStore.putString("firstVideo${vo.deviceModelId}",
                            JsonUtils.toJsonString(VideoIdDto(id = list[1].id, typeName = list[1].typeName)))
                    }
                    // The third entry is optional. The size check stops list[2] from throwing when
                    // exactly two entries came back.
                    if (list.size > 2 && !list[2].typeName.isNullOrBlank() && !list[2].id.isNullOrBlank()) {
                        KvStore.putString("partVideo${vo.deviceModelId}",
                            JsonUtils.toJsonString(VideoIdDto(id = list[2].id, typeName = list[2].typeName)))
                    }
                }
            }
        }

    /**
     * 查询设备列表
     */
    suspend fun queryDevices(): Either<HttpErr, List<DevicesBean>> =
        AppUtils.safeApiCall { queryDevicesImpl() }.also { result ->
            if (result is Either.Right) {
                // The whole device list is passed on, so the flags DeviceManager keeps follow the
                // latest successful query.
                DeviceManager.instance.updateDeviceFlags(result.value)
            }
        }

    /**
     * 健康上报
     */
    suspend fun reportedHealth(dto: HealthReportedDto): Either<HttpErr, Boolean> =
        AppUtils.safeApiCall { reportedHealthRequest(dto) }.also { result ->
            if (result is Either.Right) {
                // The dto that was sent, not anything from the response, is saved locally. Any
                // Right triggers the save, whatever Boolean it holds.
                ContentStore.saveHealthReport(dto)
            }
        }

    /**
     * The score and the full report are saved separately, each behind its own check, so one can be
     * updated while the other is not.
     */
    suspend fun queryHealthReported(): Either<HttpErr, HealthReportedDto> =
        AppUtils.safeApiCall { queryHealthReportedImpl() }.also { result ->
            if (result is Either.Right) {
                val report = result.value
                // The score string is parsed and saved only if it is positive. "82.5" saves 82.5f.
                // A null, "abc" or "0" becomes 0f and is not saved, so the stored score stays as
                // it was.
                if ((report.measurementScore?.toFloatOrNull() ?: 0f) > 0f) {
                    ContentStore.saveHealthScore(report.measurementScore?.toFloatOrNull() ?: 0f)
                }
                // Height is the only field that decides whether the whole report is saved. A
                // missing, unparsable or zero height leaves the stored report untouched.
                if ((report.height?.toFloatOrNull() ?: 0f) > 0f) {
                    ContentStore.saveHealthReport(report)
                }
            }
        }

    suspend fun queryHealthAnalysis(): Either<HttpErr, HealthAnalysis> =
        AppUtils.safeApiCall { queryHealthAnalysisImpl() }.also { result ->
            if (result is Either.Right) {
                // Unlike queryHealthReported, there is no positive check here. A missing or
                // unparsable score is saved as 0f and replaces the stored score.
                ContentStore.saveHealthScore(result.value.measurementScore?.toFloatOrNull() ?: 0f)
            }
        }

    suspend fun queryRecommendFamilyTitleList(): Either<HttpErr, List<String>> =
        AppUtils.safeApiCall { familyTitleListRequest() }.also { result ->
            if (result is Either.Right) {
                // The title list is cached under "familyList" on every success, even when the list
                // is empty.
                KvStore.putString("familyList", JsonUtils.toJsonString(result.value))
            }
        }

    suspend fun queryRecommendFeastTitleList(): Either<HttpErr, List<String>> =
        AppUtils.safeApiCall { feastTitleListRequest() }.also { result ->
            if (result is Either.Right) {
                // The feast titles are cached under "feastList" on the same terms as the family
                // titles.
                KvStore.putString("feastList", JsonUtils.toJsonString(result.value))
            }
        }

    suspend fun queryRecommendFamilyComboRecipe(content: String): Either<HttpErr, List<CloudMenuBean>> =
        AppUtils.safeApiCall { familyComboRecipeRequest(content) }.also { result ->
            if (result is Either.Right) {
                // Only results for content that contains the numeral "一" are cached. "套餐一" is
                // stored under "familyFirstList", while "套餐二" is returned but not cached.
                if (content.contains("一")) {
                    KvStore.putString("familyFirstList", JsonUtils.toJsonString(result.value))
                }
            }
        }


    suspend fun queryRecommendFeastComboRecipe(content: String): Either<HttpErr, SortRecipeList> =
        AppUtils.safeApiCall { feastComboRecipeRequest(content) }.also { result ->
            if (result is Either.Right) {
                // The same check applies to feasts. The single SortRecipeList that comes back is
                // stored under "NEWfeastFirstList".
                if (content.contains("一")) {
                    KvStore.putString("NEWfeastFirstList", JsonUtils.toJsonString(result.value))
                }
            }
        }

    suspend fun queryK29ShowList(): Either<HttpErr, List<CategoryDto>> =
        AppUtils.safeApiCall { queryK29ShowListImpl() }.also { result ->
            if (result is Either.Right) {
                // Each label is looked up by exact equality between showName and a string resource
                // resolved at call time. Only the first match is kept, and the whole CategoryDto
                // is stored as JSON, not just its id. If no entry matches a label, that label's
                // key keeps its old value.
                val list = result.value

                /*找到id与name的对应关系*/
                list.firstOrNull { k29Show ->
                    k29Show.showName == StringResolver.getStringSafe(R.string.md_female)
                }?.let { k29Show ->
                    KvStore.putString("femaleId", JsonUtils.toJsonString(k29Show))
                }
                // The same lookup for the second label, stored under "slimId".
                list.firstOrNull { k29Show ->
                    k29Show.showName == StringResolver.getStringSafe(R.string.md_slim)
                }?.let { k29Show ->
                    KvStore.putString("slimId", JsonUtils.toJsonString(k29Show))
                }
                // The same lookup for the third label, stored under "beautyId".
                list.firstOrNull { k29Show ->
                    k29Show.showName == StringResolver.getStringSafe(R.string.md_beautiful)
                }?.let { k29Show ->
                    KvStore.putString("beautyId", JsonUtils.toJsonString(k29Show))
                }
            }
        }
    
    suspend fun queryK29CustomList(vo: QueryK29CustomVo): Either<HttpErr, InnerPage<CloudMenuBean>> =
        AppUtils.safeApiCall { queryK29CustomListImpl(vo) }.also { result ->
            if (result is Either.Right) {
                val page = result.value
                // Only the first page, with a page number of 0 or 1, touches the cache, so loading
                // later pages never replaces the cached first page.
                if (vo.currentPageNo <= 1) {
                    // An empty first page sets the flag to false but does not overwrite
                    // "customizedList", which keeps whatever was written before.
                    if (page.records.isNullOrEmpty()) {
                        KvStore.putBoolean("customized", false)
                    } else {
                        KvStore.putBoolean("customized", true)
                        KvStore.putString("customizedList", JsonUtils.toJsonString(page.records))
                    }
                }
            }
        }
    

    /**
     * This is a pass-through: the post detail is returned as is and nothing is cached.
     */
    suspend fun queryPostDetail(id: String): Either<HttpErr, PostDetailDto> =
        AppUtils.safeApiCall { postDetailRequest(id) }

    /**
     * 社区帖子：列表、我的帖子（按状态）、发帖与修改、删除、撤销、点赞
     */
    suspend fun queryPost(vo: QueryPostVo): Either<HttpErr, InnerPage<PostDto>> =
        AppUtils.safeApiCall { postListRequest(vo) }

    /**
     * This takes the same QueryPostVo as queryPost but goes through a different request, the one
     * for posts filtered by status.
     */
    suspend fun queryPostByStatus(vo: QueryPostVo): Either<HttpErr, InnerPage<PostDto>> =
        AppUtils.safeApiCall { postByStatusRequest(vo) }

    /**
     * The success value is typed Any, so callers can use only the Right or Left outcome.
     */
    suspend fun uploadPost(vo: UploadPostVo): Either<HttpErr, Any> =
        AppUtils.safeApiCall { uploadPostBody(vo) }

    /**
     * This returns whatever String the upload request yields on success.
     */
    suspend fun uploadFile(part: MultipartBody.Part): Either<HttpErr, String> =
        AppUtils.safeApiCall { uploadFileRequest(part) }

    /**
     * The image size is passed along with the image part to uploadPostImageBody.
     */
    suspend fun uploadPostImage(image: MultipartBody.Part, imageWidth: Int, imageHeight: Int): Either<HttpErr, String> =
        AppUtils.safeApiCall { uploadPostImageBody(image, imageWidth, imageHeight) }

    suspend fun deletePost(vo: DeletePostVo): Either<HttpErr, Any> =
        AppUtils.safeApiCall { deletePostRequest(vo) }

    suspend fun revokePost(postId: String): Either<HttpErr, Any> =
        AppUtils.safeApiCall { revokePostRequest(postId) }

    suspend fun likePost(vo: LikeVo): Either<HttpErr, Any> =
        AppUtils.safeApiCall { likePostRequest(vo) }

    /**
     * 帖子评论：列表、回复、发表（parentId "0" 为评论，否则为回复）、删除、点赞、举报
     */
    suspend fun queryComment(vo: QueryCommentVo): Either<HttpErr, InnerPage<CommentDto>> =
        AppUtils.safeApiCall { queryCommentImpl(vo) }

    suspend fun queryReply(vo: QueryReplyVo): Either<HttpErr, List<ReplyDto>> =
        AppUtils.safeApiCall { replyRequest(vo) }

    suspend fun addComment(vo: AddCommentVo): Either<HttpErr, Any> =
        AppUtils.safeApiCall { addCommentRequest(vo) }

    suspend fun deleteComment(vo: DeleteCommentVo): Either<HttpErr, Any> =
        AppUtils.safeApiCall { deleteCommentRequest(vo) }

    suspend fun likeComment(vo: LikeVo): Either<HttpErr, Any> =
        AppUtils.safeApiCall { likeCommentRequest(vo) }

    suspend fun reportComment(id: String): Either<HttpErr, Any> =
        AppUtils.safeApiCall { reportCommentRequest(id) }
    
    /**
     * There is no declared type, so the return type is inferred from nutritionCategoryListRequest.
     * The whole success value is cached under "NUTRITION_CATEGORY".
     */
    suspend fun queryNutritionCategoryList() =
        AppUtils.safeApiCall { nutritionCategoryListRequest() }.also { result ->
            if (result is Either.Right) {
                KvStore.putString("NUTRITION_CATEGORY", JsonUtils.toJsonString(result.value))
            }
        }
    
    /**
     * 获取视频列表
     */
    suspend fun queryVideoList(vo: QueryVideoVo): Either<HttpErr, List<VideoBean>> =
        AppUtils.safeApiCall { videoListRequest(vo) }

    /**
     * 获取简单菜谱列表
     */
    suspend fun queryEasyRecipeList(currentPage: Int) =
        AppUtils.safeApiCall { queryEasyRecipeListImpl(currentPage) }.also { result ->
            if (result is Either.Right) {
                // Only page 1 is cached, and only its records, not the paging fields. Unlike
                // queryK29CustomList, a page number of 0 is not cached here.
                if (currentPage == 1) {
                    KvStore.putString("RECIPE_EASY", JsonUtils.toJsonString(result.value.records))
                }
            }
        }

    /**
     * 分类下的菜谱（分页）
     */
    suspend fun queryRecipeByCategoryId(categoryId: String?, pageNo: Int): Either<HttpErr, InnerPage<CloudMenuBean>> =
        AppUtils.safeApiCall { recipeByCategoryIdRequest(categoryId, pageNo) }

    /**
     * 所选菜谱生成语音口令
     */
    suspend fun queryRecipeCode(vo: QueryCodeVo): Either<HttpErr, String> =
        AppUtils.safeApiCall { recipeCodeRequest(vo) }

    /**
     * 百度 -- 获取 token（识图前；baiDuTokenRequest caches it for the upload）
     */
    suspend fun getBaiDuToken(vo: RequestTokenVo): Either<HttpErr, BaiDuToken> =
        AppUtils.safeApiCall { baiDuTokenRequest(vo) }

    /**
     * 百度 -- 上传图片识别
     */
    suspend fun uploadBaiDuImage(vo: BaiDuImageVo): Either<HttpErr, VisResult> =
        AppUtils.safeApiCall { uploadBaiDuImageRequest(vo) }

    /**
     * The service is built through RetrofitFactory.instance the first time api is read. Kotlin's
     * default lazy is synchronized, so concurrent first reads still create one instance, which is
     * then reused.
     */
    val api: KitchenApi by lazy { RetrofitFactory.instance.createService(KitchenApi::class.java) }
}
