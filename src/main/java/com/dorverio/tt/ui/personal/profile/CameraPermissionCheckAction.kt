/*
 * Decides how a camera avatar request starts. When PermissionUtils.checkPermission returns true
 * for CAMERA, it requests the permission with CaptureImageAction as the follow-up. Otherwise it
 * shows the camera tips and guide popup, which carries RequestCameraPermissionAction. It returns
 * false on both paths.
 */
package com.dorverio.tt.ui.personal.profile

import android.Manifest

import app.util.StringResolver

import com.jaldetra.common.util.PermissionUtils
import com.dorverio.tt.R
import com.dorverio.tt.ui.popup.NewAlterPopup


class CameraPermissionCheckAction(private val activity: ProfileActivity): Function0<Boolean> {
    override fun invoke(): Boolean {
        if (PermissionUtils.checkPermission(
                        activity,
                        Manifest.permission.CAMERA
                )
        ) {
            PermissionUtils.requestPermissions(
                    activity, arrayOf(Manifest.permission.CAMERA),
                    CaptureImageAction(activity)
            )
        } else {
            NewAlterPopup.show(
                    activity, null,
                    StringResolver.getStringSafe(R.string.camera_permission_tips),
                    StringResolver.getStringSafe(R.string.camera_permission_guide),
                    null, RequestCameraPermissionAction(activity),
            )
        }
        return false
    }
}
