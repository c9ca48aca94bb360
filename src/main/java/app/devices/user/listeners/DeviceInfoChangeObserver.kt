package app.devices.user.listeners

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.device.user.DeviceUserActivity
import app.popup.WeChatShare

/**
 * Passes the received value, together with the device serial number and model name, to [WeChatShare].
 */
class DeviceInfoChangeObserver(private val activity: DeviceUserActivity) : Observer<String> {

    /**
     * Called when the data is changed.
     *
     * @param t The new data
     */
    override fun onChanged(t: String?) {
        // Null values are skipped. If the device is missing, empty serial number and model name
        // are passed instead of skipping the share.
        t?.let {
            WeChatShare.shareToWeChat(
                it,
                activity.shareViewModel.device?.sn ?: "",
                activity.shareViewModel.device?.modleName ?: ""
            )
        }
    }

}
