/*
 * Runs the same camera launch as CaptureImageAction: it ensures avatar.png exists in the external
 * cache dir, passes its URI as EXTRA_OUTPUT, and starts the capture with request code 291.
 * RequestCameraPermissionAction passes it as the follow-up to its permission request.
 */
package com.dorverio.tt.ui.personal.profile

import android.content.Intent
import android.provider.MediaStore

import sdk.config.AppContextHolder

import com.jaldetra.common.util.PopupUtils

import java.io.File


class CaptureImagePermissionAction(private val activity: ProfileActivity) : Function0<Unit> {
    override fun invoke() {
        val fileImage = File(activity.getExternalCacheDir(), "avatar.png")
        if (!fileImage.exists()) { //判断图片是否存在
            fileImage.createNewFile()
        }
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.putExtra(
            MediaStore.EXTRA_OUTPUT,
            AppContextHolder.getFileUri(File(activity.getExternalCacheDir(), "avatar.png"))
        )
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        // Keep 291 in step with ProfileActivity.onActivityResult and CaptureImageAction.
        activity.startActivityForResult(intent, 291)
        PopupUtils.dismiss("PickerPopup")
    }

}
