package app.ble.listener

import app.util.LogUtil
import scalelib.sdk.api.callback.ResultCallback
import com.dorverio.tt.ui.ble.BleScaleManager
import com.qn.device.constant.CheckStatus

class StartScanCallback(val manager: BleScaleManager) : ResultCallback {
    override fun onResult(code: Int, msg: String?) {
        LogUtil.e(3, "BleScaleManager", "startScan code:$code" + ";msg:" + msg)
        // A non-OK code only adds a second log line. Scanning is neither retried nor stopped.
        if (code != CheckStatus.OK.code) {
            LogUtil.e(3, "BleScaleManager", "CheckStatus.OK.code")
        }
    }
}
