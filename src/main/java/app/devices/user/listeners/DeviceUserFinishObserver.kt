package app.devices.user.listeners

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.device.user.DeviceUserActivity

/**
 * Observer of the user finish livedata.
 */
class DeviceUserFinishObserver(private val activity: DeviceUserActivity) : Observer<Boolean> {

    /**
     * Called when the data is changed.
     *
     * @param t The new data
     */
    override fun onChanged(t: Boolean?) {
        // Only true finishes the screen; false and null do nothing.
        if (t == true) {
            activity.finish()
        }
    }

}
