package app.ble.listener

import app.util.LogUtil
import b.s.a.c.c_2
import com.dorverio.tt.ui.ble.BleScaleManager

class WifiConfigCallback(val manager: BleScaleManager) : c_2 {
    /**
     * Logs code and message; no code changes the flow here.
     */
    override fun a(code: Int, msg: String?) {
        LogUtil.e(3, "BleScaleManager", "wifi 配置code:$code" + ",msg:$msg")
    }
}
