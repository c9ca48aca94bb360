/*
 * Launches the system camera so that it writes its photo straight into avatar.png in the external
 * cache dir. The file is created first if absent, and the URI comes from
 * AppContextHolder.getFileUri. ProfileActivity.onActivityResult picks the photo up under request
 * code 291.
 */
package com.dorverio.tt.ui.personal.profile

import android.content.Intent
import android.provider.MediaStore

import sdk.config.AppContextHolder

import com.jaldetra.common.util.PopupUtils

import java.io.File


class CaptureImageAction(private val activity: ProfileActivity) : Function0<Unit> {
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
        // 291 must match the case in ProfileActivity.onActivityResult that uploads avatar.png; the
        // popup tagged "PickerPopup" is closed right after the launch.
        activity.startActivityForResult(intent, 291)
        PopupUtils.dismiss("PickerPopup")
    }

}
