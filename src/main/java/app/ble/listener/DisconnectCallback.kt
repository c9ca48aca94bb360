package app.ble.listener

import app.util.LogUtil
import b.s.a.c.c_2
import com.dorverio.tt.ui.ble.BleScaleManager

class DisconnectCallback(val manager: BleScaleManager) : c_2 {
    /**
     * Only the message is logged; the code is not checked.
     */
    override fun a(code: Int, msg: String?) {
        LogUtil.e(3, "BleScaleManager", "断开连接设备返回:${msg}")
    }
}
