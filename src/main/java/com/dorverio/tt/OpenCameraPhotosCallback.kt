/*
 * Receives the camera capture and uploads the first item's realPath through
 * MainActivityUploadImageToBaiDuCoroutine; a null or empty result and a cancelled capture both do
 * nothing.
 */
package com.dorverio.tt

import androidx.lifecycle.lifecycleScope
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import java.io.File
import kotlinx.coroutines.launch

class OpenCameraPhotosCallback(private val activity: MainActivity) : OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: ArrayList<LocalMedia>?) {
        // 处理选择的媒体文件
        if (result.isNullOrEmpty()) return

        // 取第一张照片上传识别
        val mediaFile = File(result[0].realPath)

        // Launched in the activity's lifecycleScope, so the upload is cancelled if the activity is
        // destroyed.
        activity.lifecycleScope.launch {
            MainActivityUploadImageToBaiDuCoroutine(activity, mediaFile).run()
        }

    }

    override fun onCancel() {

    }
}
