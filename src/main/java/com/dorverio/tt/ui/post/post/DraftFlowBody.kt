/*
 * Validates a list of picked media items, uploads any local files and submits a post, emitting UI
 * actions as Either.Left and state reducers as Either.Right. It first needs a video or at least
 * two items plus a non-blank title, toggling the warning reducer. Remote URLs are reused and local
 * files go through RecipeRepo. The first resolved image becomes the cover, and the result of
 * uploadPost picks the toast and navigation actions before the dismisses.
 */
package com.dorverio.tt.ui.post.post

import app.post.action.PostAction
import app.post.action.PostStateReducer
import arrow.core.Either
import com.dorverio.worklibrary.bean.item.ItemPostImage
import com.dorverio.worklibrary.bean.vo.UploadPostVo
import com.dorverio.worklibrary.repo.RecipeRepo
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

suspend fun FlowCollector<Either<PostAction, PostStateReducer>>.draftFlowBody(
    imageList: List<ItemPostImage>, vm: PostVM
) {
    try {
        var isVideo = false
        val videoItem = imageList.firstOrNull { it.isVideoItem() }
        // Example: one image and no video fails and only shows the warning; two images or any
        // video pass, and isVideo records whether a video was found.
        if (videoItem != null || imageList.size >= 2){
            isVideo = videoItem != null
            if (vm.title.isBlank()){
                emit(Either.Right(PostStateReducer.UpdateWarnVisibleReducer(true)))
                return@draftFlowBody
            }else{
                // Actions are emitted through Either.Left, while reducers go through
                // Either.Right.
                emit(Either.Left(PostAction.RetryAction))
                emit(Either.Right(PostStateReducer.UpdateWarnVisibleReducer(false)))
            }
        }else{
            //不满足需求选中封面图提示
            emit(Either.Right(PostStateReducer.UpdateWarnVisibleReducer(true)))
            return@draftFlowBody
        }
        var videoUrl: String? = null
        if (isVideo) {
            // A failed upload yields null through getOrNull, which the blank check below turns
            // into a toast and dismiss.
            videoUrl = if (videoItem!!.isHttpItem()){
                 videoItem.imageUrl
            }else{
                val file = videoItem.videoFile!!
                val filePart = MultipartBody.Part.createFormData(
                    "file", file.name ?: "",
                    file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                )
                val url = RecipeRepo.uploadFile(filePart).getOrNull()
                url
            }
            if (videoUrl.isNullOrBlank()){
                emit(Either.Left(PostAction.ShowToastAction("上传视频")))
                emit(Either.Left(PostAction.DismissAction))
                return@draftFlowBody
            }
        }

        val contentImages = mutableListOf<String>()
        // The video item is in this list too. Local items without an image file are skipped and
        // failed uploads are dropped, so contentImages can be shorter than imageList.
        imageList.forEach { imageItem ->
            val url : String? = if (imageItem.isHttpItem()){
                imageItem.imageUrl
            }else{
                val file = imageItem.imageFile ?: return@forEach
                val filePart = MultipartBody.Part.createFormData(
                    "file", file.name,
                    file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                )
                val url = RecipeRepo.uploadPostImage(
                    filePart,
                    imageItem.imageWidth,
                    imageItem.imageHeight
                ).getOrNull()
                url
            }
            url?.let { contentImages.add(it) }
        }
        if (contentImages.isEmpty()){
            emit(Either.Left(PostAction.ShowToastAction("图片上传失败")))
            emit(Either.Left(PostAction.DismissAction))
            return@draftFlowBody
        }
        // Example: ["a","b"] becomes "a;b;", then "a;b" after dropLast. The list is non-empty
        // here, so a trailing semicolon is always present.
        var contentImagesListStr = ""
        contentImages.forEach {
            contentImagesListStr = "${contentImagesListStr + it};"
        }
        contentImagesListStr = contentImagesListStr.dropLast(1)
        // This is the first image that resolved, not necessarily the first picked item.
        val cover = contentImages.first()

        // The third argument is 1 for a video post and 0 otherwise.
        val uploadPostVo = UploadPostVo(
            vm.content, cover, if (isVideo) 1 else 0, 0,
            vm.title, contentImagesListStr, videoUrl,vm.postDetail?.id
        )

        // Both outcomes fall through to the dismiss actions below.
        when (val result1 = RecipeRepo.uploadPost(
            uploadPostVo
        )) {
            is Either.Left -> {
                emit(
                    Either.Left(
                        PostAction.ShowToastAction(
                            result1.value.msg ?: "保存失败"
                        )
                    )
                )
            }
            is Either.Right -> {
                emit(Either.Left(PostAction.ShowToastAction("保存成功")))
                emit(Either.Left(PostAction.BackAction))
            }
        }
        emit(Either.Left(PostAction.DismissAction))
        delay(200L)
        emit(Either.Left(PostAction.DismissAction))
    } catch (e: Exception) {
        e.printStackTrace()
        emit(Either.Left(PostAction.ShowToastAction("保存失败")))
        delay(200L)
        emit(Either.Left(PostAction.DismissAction))
    }
}
