/*
 * Asks for confirmation before deleting the health device, and passes the yes/no choice to a
 * HealthDeviceStateListener bound to the activity.
 */
package app.health.report.device

import android.view.View
import android.view.View.OnClickListener
import app.popup.PopupDialogs
import com.dorverio.tt.ui.personal.health.device.HealthDeviceActivity
import com.dorverio.tt.ui.personal.health.device.HealthDeviceStateListener

class DeleteDeviceClickListener(private val activity: HealthDeviceActivity) : OnClickListener{

    /**
     * The prompt asks whether to delete this device's information and offers yes and no buttons.
     */
    override fun onClick(v: View?) {
        //删除设备
        PopupDialogs.showAlertPopup(activity, content = "确认是否删除该设备信息？",
            posText = "是",
            negText = "否",
            callback = HealthDeviceStateListener(activity))
    }
}
