/*
 * Singleton ResultCallback that logs only the message under the BaseApplication tag and ignores
 * the code.
 */
package app.callback

import android.util.Log
import app.util.LogUtil
import scalelib.sdk.api.callback.ResultCallback

object ConfigLogCallback : ResultCallback {
    override fun onResult(code: Int, msg: String?) {
        LogUtil.log(Log.DEBUG, "BaseApplication", "初始化文件$msg")
    }
}
