/*
 * Handles the delete-user tap on the settings screen. While DeviceManager reports active cooking
 * or cooking status, nothing happens. Otherwise a confirmation popup is shown, and its
 * SettingDeleteUserDialogCallback passes the deletion on to the activity.
 */
package app.ui.personal.setting.listeners

import android.view.View
import app.popup.PopupDialogs
import app.util.StringResolver
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.setting.SettingActivity
import com.dorverio.worklibrary.util.DeviceManager

/**
 * TOP说明：删除用户
 *
 */
class SettingDeleteUserClickListener(val activity: SettingActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        // v设备烹饪中时不处理
        if (DeviceManager.getInstance().isActiveCookStatus(true) || DeviceManager.getInstance().isCookingStatus(true))
            // Returning here means no popup appears and the click is silently dropped.
            return

        // v提示用户
        PopupDialogs.showAlertPopup(activity, title = StringResolver.getStringSafe(R.string.string_logout_intent), content = StringResolver.getStringSafe(R.string.string_sure_log_out_intent), negText = StringResolver.getStringSafe(R.string.face_permission_dialog_cancel), callback = SettingDeleteUserDialogCallback(activity))
    }
}
