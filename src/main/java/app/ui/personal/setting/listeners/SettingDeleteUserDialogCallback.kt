/*
 * Serves as the popup callback: onStart deletes the user through the activity, and onStop is left
 * empty.
 */
package app.ui.personal.setting.listeners

import app.callback.device.DeviceStateListener
import com.dorverio.tt.ui.personal.setting.SettingActivity

/**
 * TOP说明：删除用户
 *
 */
class SettingDeleteUserDialogCallback(val activity: SettingActivity) : DeviceStateListener {

    override fun onStop() {}

    override fun onStart() {
        activity.deleteUser()
    }
}
