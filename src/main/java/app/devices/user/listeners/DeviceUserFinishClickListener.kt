package app.devices.user.listeners

import android.view.View
import com.dorverio.tt.ui.device.user.DeviceUserActivity

/**
 * Listener that finishes the device user screen when clicked.
 */
class DeviceUserFinishClickListener(private val activity: DeviceUserActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The clicked view is ignored, so any view can share this listener.
        activity.finish()
    }

}
