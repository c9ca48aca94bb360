/*
 * Logs the outcome of starting a scan, and adds a second debug line when the code is not the OK
 * code; no retry or recovery follows.
 */
package app.ble.listener

import android.util.Log
import app.util.LogUtil
import scalelib.sdk.api.callback.ResultCallback
import com.dorverio.tt.ui.ble.BleScaleManager
import com.qn.device.constant.CheckStatus

class StartScanCallback(val manager: BleScaleManager) : ResultCallback {
    override fun onResult(code: Int, msg: String?) {
        LogUtil.log(Log.DEBUG, "BleScaleManager", "startScan code:$code" + ";msg:" + msg)
        // Only an exact match with CheckStatus.OK.code counts as success, so any other value logs
        // twice.
        if (code != CheckStatus.OK.code) {
            LogUtil.log(Log.DEBUG, "BleScaleManager", "CheckStatus.OK.code")
        }
    }
}
