/*
 * Reads the image file, compresses it to at most 400 KB, Base64-encodes it and sends it through
 * RecipeRepo.uploadBaiDuImage. A Right result with a non-empty result_2 opens VisSearchActivity
 * with that list as JSON; an empty or null list shows a toast, and a Left result is only logged.
 * The raw result is returned in every case.
 */
package com.dorverio.tt

import android.content.Intent
import android.util.Base64
import android.util.Log
import app.util.JsonUtils
import app.util.ToastHelper
import com.dorverio.tt.ui.recipe.vis.VisSearchActivity
import com.dorverio.worklibrary.bean.HttpErr
import com.dorverio.worklibrary.bean.dto.VisResult
import com.dorverio.worklibrary.bean.vo.BaiDuImageVo
import com.dorverio.worklibrary.repo.RecipeRepo
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.ImageUtils
import arrow.core.Either
import java.io.File

class MainActivityUploadImageCoroutine(private val activity: MainActivity, val file: File) {
    suspend fun run(): Either<HttpErr, VisResult> {
        // 在IO线程执行耗时操作：压缩图片并转为Base64
        val imgBean =
            ImageUtils.compressByQuality(ImageUtils.getBitmap(FileIOUtils.readFile2BytesByStream(file) ?: ByteArray(0), 0), 400 * 1024L)
        // A null or empty compression result leaves the image field empty instead of encoding
        // nothing.
        val imgPath = if (imgBean != null && imgBean.isNotEmpty()) {
            // NO_WRAP keeps the encoded text on one line, without inserted line breaks.
            Base64.encodeToString(imgBean, Base64.NO_WRAP)
        } else {
            ""
        }

        val biDuImageVo = BaiDuImageVo(imgPath)

        val result = RecipeRepo.uploadBaiDuImage(biDuImageVo)
        when (result) {
            is Either.Right -> {
                val data = result.value
                val list = data.result_2
                if (list.isNullOrEmpty()) {
                    ToastHelper.showToastText("没有识别出来")
                } else {
                    val intent = Intent(activity, VisSearchActivity::class.java)
                    // The recognition list travels as a JSON string under "INTENT_IMAGE_RESULT",
                    // which the receiving activity must read with the same key.
                    intent.putExtra(
                        "INTENT_IMAGE_RESULT",
                        JsonUtils.toJsonString(data.result_2)
                    )

                    activity.startActivity(intent)
                }
            }
            is Either.Left -> {
                Log.d("LogX", "uploadBaiDuImage ${result.value.msg}")
            }
        }
        // Returned for the caller; MainActivityUploadImageToBaiDuCoroutine does not read it.
        return result
    }
}
