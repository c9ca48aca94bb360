/*
 * Grant action for both camera paths: opens the camera through PictureSelector for images only,
 * and hands the capture to OpenCameraPhotosCallback.
 */
package com.dorverio.tt

import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType

class OpenCameraPhotosAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        // 权限已授予，直接打开相机
        PictureSelector.create(activity)
            .openCamera(SelectMimeType.ofImage())
            .forResult(OpenCameraPhotosCallback(activity))
    }
}
