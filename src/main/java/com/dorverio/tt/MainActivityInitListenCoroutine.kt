/*
 * Requests a token through RecipeRepo.getBaiDuToken and, only on a Right result, goes on to the
 * camera. If the camera permission is already granted, it requests it through PermissionUtils with
 * OpenCameraPhotosAction as the follow-up; otherwise it first shows NewAlterPopup, whose positive
 * action makes the same request. A Left result ends the call with nothing shown.
 */
package com.dorverio.tt

import android.Manifest
import app.util.StringResolver
import com.jaldetra.common.util.PermissionUtils
import com.dorverio.tt.ui.popup.NewAlterPopup
import com.dorverio.worklibrary.bean.vo.RequestTokenVo
import com.dorverio.worklibrary.repo.RecipeRepo
import arrow.core.Either

class MainActivityInitListenCoroutine(private val activity: MainActivity) {
    suspend fun run() {
        val result = RecipeRepo.getBaiDuToken(
            RequestTokenVo("YOUR_BAIDU_API_KEY", "YOUR_BAIDU_SECRET_KEY", "client_credentials")
        )
        // The token value itself is not read here; success alone decides whether the camera flow
        // starts.
        if (result is Either.Right) {
            // 检查相机权限
            if (PermissionUtils.isGranted(activity, Manifest.permission.CAMERA)) {
                // 已经授权，直接打开相机
                PermissionUtils.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA), OpenCameraPhotosAction(activity))
            } else {
                // 未授权，显示弹框说明为什么需要相机权限
                NewAlterPopup.show(
                    context = activity,
                    title = StringResolver.getStringSafe(R.string.tr_permission_open_camera),
                    content = StringResolver.getStringSafe(R.string.tr_permission_open_camera_tips),
                    onPos = MainActivityInitListenPermissionCallback(activity)
                )
            }
        }
    }
}
