/*
 * Positive action of the camera-permission popup, requesting the camera permission with
 * OpenCameraPhotosAction run on grant.
 */
package com.dorverio.tt

import android.Manifest
import com.jaldetra.common.util.PermissionUtils

class MainActivityInitListenPermissionCallback(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        // 打开相机拍照上传照片
        PermissionUtils.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA), OpenCameraPhotosAction(activity))
    }
}
