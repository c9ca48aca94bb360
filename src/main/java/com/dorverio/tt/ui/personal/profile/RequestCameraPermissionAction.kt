/*
 * Asks for CAMERA permission with CaptureImagePermissionAction as the follow-up.
 * CameraPermissionCheckAction attaches this action to its guide popup.
 */
package com.dorverio.tt.ui.personal.profile

import android.Manifest

import com.jaldetra.common.util.PermissionUtils


class RequestCameraPermissionAction(private val activity: ProfileActivity) : Function0<Unit> {
    override fun invoke() {
        PermissionUtils.requestPermissions(
            activity, arrayOf(Manifest.permission.CAMERA),
            CaptureImagePermissionAction(activity)
        )
    }

}
