/*
 * Writes the code and message of this ResultCallback to the debug log under the BleScaleManager
 * tag and takes no other action.
 */
package app.ble.listener

import android.util.Log
import app.util.LogUtil
import scalelib.sdk.api.callback.ResultCallback
import com.dorverio.tt.ui.ble.BleScaleManager

class GuestWifiCallback(val manager: BleScaleManager) : ResultCallback {
    override fun onResult(code: Int, msg: String?) {
        // The two template pieces are joined with +, so one log line results, ending for example
        // in code:0,msg:null when code is 0 and msg is null.
        LogUtil.log(Log.DEBUG, "BleScaleManager", "游客模式连接 wifi 配置code:$code" + ",msg:$msg")
    }
}
