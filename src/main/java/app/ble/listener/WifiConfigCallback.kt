/*
 * Sends the code and message of this ResultCallback to the debug log under the BleScaleManager
 * tag, with no further handling.
 */
package app.ble.listener

import android.util.Log
import app.util.LogUtil
import scalelib.sdk.api.callback.ResultCallback
import com.dorverio.tt.ui.ble.BleScaleManager

class WifiConfigCallback(val manager: BleScaleManager) : ResultCallback {
    override fun onResult(code: Int, msg: String?) {
        // Both pieces are joined into one line, so a failure code is recorded but not acted on.
        LogUtil.log(Log.DEBUG, "BleScaleManager", "wifi 配置code:$code" + ",msg:$msg")
    }
}
