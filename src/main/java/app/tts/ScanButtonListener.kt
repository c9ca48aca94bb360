/*
 * Handles the scan button. Users who are not logged in are asked to log in. A device in cooking or
 * active-cook status blocks scanning. Otherwise the camera permission path is chosen before the
 * scanner opens.
 */
package app.tts

import android.Manifest
import android.view.View
import app.util.StringResolver
import app.util.UserSession
import com.jaldetra.common.util.PermissionUtils
import com.dorverio.tt.MainActivity
import com.dorverio.tt.OpenScanAction
import com.dorverio.tt.OpenScanPermissionAction
import com.dorverio.tt.R
import com.dorverio.tt.ui.popup.NewAlterPopup
import com.dorverio.worklibrary.util.DeviceManager

/**
 * Scan button listener
 */
class ScanButtonListener (private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        if (UserSession.isLoggedIn()) {
            activity.animateMenuOpen()
            // While the device reports either status, the click does nothing beyond the menu
            // animation.
            if (DeviceManager.INSTANCE.isActiveCookStatus(true) || DeviceManager.INSTANCE.isCookingStatus(true)) {
                return
            }

            // When the camera permission is already held, the request goes through PermissionUtils
            // with OpenScanAction as its handler. Otherwise a popup explains the camera need and
            // offers OpenScanPermissionAction.
            if (PermissionUtils.hasPermission(
                    activity,
                    Manifest.permission.CAMERA
                )
            ) {
                PermissionUtils.requestPermissions(
                    activity,
                    arrayOf(Manifest.permission.CAMERA),
                    OpenScanAction(activity)
                )
            } else {
                NewAlterPopup.show(
                    activity,
                    null,
                    StringResolver.getStringSafe(R.string.public_camera_tips),
                    StringResolver.getStringSafe(R.string.public_permission_refuse_tips),
                    null,
                    OpenScanPermissionAction(activity),
                    null
                )
            }
        } else {
            activity.requireLogin()
        }
    }
}
