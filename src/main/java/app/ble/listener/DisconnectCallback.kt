/*
 * Logs only the message of a disconnect result at debug level under the BleScaleManager tag; the
 * code argument is never written.
 */
package app.ble.listener

import android.util.Log
import app.util.LogUtil
import scalelib.sdk.api.callback.ResultCallback
import com.dorverio.tt.ui.ble.BleScaleManager

class DisconnectCallback(val manager: BleScaleManager) : ResultCallback {
    override fun onResult(code: Int, msg: String?) {
        LogUtil.log(Log.DEBUG, "BleScaleManager", "断开连接设备返回:${msg}")
    }
}
