package app.ble.listener

import app.util.LogUtil
import b.s.a.c.c_2
import com.dorverio.tt.ui.ble.BleScaleManager

class GuestWifiCallback(val manager: BleScaleManager) : c_2 {
    /**
     * Logs code and message; no code changes the flow here.
     */
    override fun a(code: Int, msg: String?) {
        LogUtil.e(3, "BleScaleManager", "游客模式连接 wifi 配置code:$code" + ",msg:$msg")
    }
}
