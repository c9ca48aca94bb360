/*
 * Requests the camera permission and passes OpenScanAction as the action to run once it is
 * granted.
 */
package com.dorverio.tt

import android.Manifest
import com.jaldetra.common.util.PermissionUtils

class OpenScanPermissionAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        // 申请相机权限，授予后启动扫码Activity
        PermissionUtils.requestPermissions(
            activity,
            arrayOf(Manifest.permission.CAMERA),
            OpenScanAction(activity)
        )
    }
}
