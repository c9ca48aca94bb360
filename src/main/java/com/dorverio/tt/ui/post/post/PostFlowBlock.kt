/*
 * Validates a draft post held by the PostVM, uploads its media and submits it, reporting to a flow
 * collector as Either values: Left carries UI actions such as toasts, retry, dismiss and clear,
 * and Right carries state reducers. A video item, if present, is reused by URL or uploaded first.
 * Then each local image is compressed and uploaded, and the gathered URLs go into an UploadPostVo
 * sent through RecipeRepo. On success a MsgEvent(2) is posted on the default EventBus. Any
 * exception ends in a failure toast and a delayed dismiss.
 */
package com.dorverio.tt.ui.post.post

import org.greenrobot.eventbus.EventBus
import android.graphics.Bitmap
import app.post.action.PostAction
import app.post.action.PostStateReducer
import arrow.core.Either
import com.blankj.utilcode.util.ImageUtils
import com.dorverio.dove.utils.AppUtils
import com.dorverio.worklibrary.bean.HttpErr
import com.dorverio.worklibrary.bean.MsgEvent
import com.dorverio.worklibrary.bean.item.ItemPostImage
import com.dorverio.worklibrary.bean.vo.UploadPostVo
import com.dorverio.worklibrary.repo.RecipeRepo
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class PostFlowBlock(private val imageList: List<ItemPostImage>, private val vm: PostVM) {

    /**
     * The early returns inside vm.run leave collect itself, so those paths skip the closing pair
     * of DismissAction emits at the end.
     */
    suspend fun collect(collector: FlowCollector<Either<PostAction, PostStateReducer>>) {
        try {
            var haveVideo = true
            var videoUrl: String? = null
            vm.run {
                val videoItem = imageList.firstOrNull { it.isVideoItem() }
                // A post needs either a video item or at least two items, plus a non-blank title.
                // For example, a single image with no video shows the warning and uploads nothing.
                if ((videoItem == null && imageList.size < 2) || title.isBlank()) {
                    collector.emit(Either.Right(PostStateReducer.UpdateWarnVisibleReducer(true)))
                    return
                } else {
                    // RetryAction is emitted before any upload starts, and the warning is then
                    // hidden.
                    collector.emit(Either.Left(PostAction.RetryAction))
                    collector.emit(Either.Right(PostStateReducer.UpdateWarnVisibleReducer(false)))
                }

                if (videoItem == null) {
                    haveVideo = false
                } else {
                    if (videoItem.isHttpItem()) {
                        videoUrl = videoItem.imageUrl
                    } else {
                        // A local video item must carry a file; a null here throws, which the
                        // catch below turns into the failure toast.
                        val file = videoItem.videoFile!!
                        val requestFile: RequestBody =
                            file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                        val videoFile = MultipartBody.Part.createFormData(
                            "file",
                            file.name,
                            requestFile
                        )
                        // getOrNull turns a failed upload into a null URL, which the check below
                        // then stops on.
                        RecipeRepo.uploadFile(videoFile).getOrNull().let {
                            videoUrl = it
                        }
                    }

                    // A missing or blank video URL stops the post before any image is uploaded,
                    // and the loading state is dismissed.
                    if (videoUrl.isNullOrBlank()) {
                        collector.emit(Either.Left(PostAction.ShowToastAction("上传视频")))
                        collector.emit(Either.Left(PostAction.DismissAction))
                        return
                    }
                }

                val imageUrlList = mutableListOf<String>()
                // Every item passes through this loop in list order, the video item included.
                // Remote items add their imageUrl unchanged, and local items with an imageFile are
                // uploaded.
                imageList.forEach { item ->
                    if (item.isHttpItem()) {
                        item.imageUrl?.let { imageUrlList.add(it) }
                        return@forEach
                    }

                    item.imageFile?.let { file ->
                        val bm = ImageUtils.getBitmap(file)
                        // The bitmap is compressed toward a 400 KB limit (400 * 1024 bytes) before
                        // upload.
                        val byteArray = ImageUtils.compressByQuality(bm, 400L * 1024L)
                        val requestFile: RequestBody =
                            byteArray.toRequestBody("multipart/form-data".toMediaTypeOrNull())
                        val imageFile = MultipartBody.Part.createFormData(
                            "file",
                            file.name,
                            requestFile
                        )
                        var imageW = item.imageWidth
                        var imageH = item.imageHeight

                        // Missing size: take it from the decoded bitmap, or 3x4 when it can't be decoded
                        if (imageW <= 0 || imageH <= 0) {
                            val bitmap: Bitmap? = ImageUtils.getBitmap(item.imageFile)
                            imageW = bitmap?.width ?: 3
                            imageH = bitmap?.height ?: 4
                            // This second bitmap is decoded only for its size, so it is recycled
                            // at once.
                            bitmap?.run {
                                try {
                                    recycle()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }

                        // A failed image upload is dropped, and the post goes ahead with whatever
                        // URLs remain.
                        RecipeRepo.uploadPostImage(
                            imageFile, imageW, imageH
                        ).getOrNull()?.let {
                            imageUrlList.add(it)
                        }
                    }
                }

                // The post stops here only when no URL at all was collected.
                if (imageUrlList.isEmpty()) {
                    collector.emit(Either.Left(PostAction.ShowToastAction("图片上传失败")))
                    collector.emit(Either.Left(PostAction.DismissAction))
                    return
                }

                // The URLs are joined with a trailing ";", which dropLast(1) removes later. For
                // example, ["a","b"] gives "a;b;" and then "a;b".
                var str = ""
                imageUrlList.forEach {
                    str += "$it;"
                }
                // The first collected URL, in list order, becomes the cover.
                val cover = imageUrlList.first()
                // The video flag is 1 or 0, and postDetail?.id is null when there is no existing
                // post.
                val param = UploadPostVo(
                    content,
                    cover,
                    if (haveVideo) 1 else 0,
                    2,
                    title,
                    str.dropLast(1),
                    videoUrl,
                    postDetail?.id
                )

                RecipeRepo.uploadPost(param).let {
                    if (it is Either.Left) {
                        // The cast expects the error to be an HttpErr; any other type throws and
                        // ends in the catch.
                        val err = it.value as HttpErr
                        collector.emit(
                            Either.Left(
                                PostAction.ShowToastAction(
                                    err.msg ?: "发布失败"
                                )
                            )
                        )
                    } else {
                        // On success, the toast is shown, the event is broadcast and the draft is
                        // cleared, in that order.
                        collector.emit(Either.Left(PostAction.ShowToastAction("发布成功")))
                        EventBus.getDefault()
                            .post(MsgEvent(2))
                        collector.emit(Either.Left(PostAction.ClearAction))
                    }
                }
            }
            // Dismiss is sent twice, 200 ms apart, on both the success and the server-error paths.
            collector.emit(Either.Left(PostAction.DismissAction))
            AppUtils.delay(200L)
            collector.emit(Either.Left(PostAction.DismissAction))
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception thrown along the way, including the cast and the null checks above,
            // lands here.
            collector.emit(Either.Left(PostAction.ShowToastAction("发布失败")))
            AppUtils.delay(200L)
            collector.emit(Either.Left(PostAction.DismissAction))
        }
    }
}
