/*
 * Once a non-null file path is emitted, shares it through WeChatShare together with the device's
 * sn and modleName.
 */
package app.device.listeners

import androidx.lifecycle.Observer
import app.popup.WeChatShare
import com.dorverio.tt.ui.device.DeviceFragment

class DeviceReportObserver(private val fragment: DeviceFragment): Observer<Any?> {

    override fun onChanged(obj: Any?) {
        val path: String? = obj as String?
        if (path != null) {
            // If the device or either field is missing, an empty string is passed instead.
            WeChatShare.shareToWeChat(path,
                fragment.shareModel.device?.sn ?: "",
                fragment.shareModel.device?.modleName ?: "")
        }
    }

}
