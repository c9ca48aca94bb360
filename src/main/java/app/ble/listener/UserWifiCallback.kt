package app.ble.listener

import app.util.l_2
import b.s.a.c.c_2
import com.dorverio.tt.ui.ble.BleScaleManager

class UserWifiCallback(val manager: BleScaleManager) : c_2 {
    /**
     * Logs code and message; no code changes the flow here.
     */
    override fun a(code: Int, msg: String?) {
        l_2.e(3, "BleScaleManager", "用户模式连接 wifi 配置code:$code" + ",msg:$msg")
    }
}
