package app.callback

import app.util.LogUtil
import scalelib.sdk.api.callback.ResultCallback

object ConfigLogCallback : ResultCallback {
    /**
     * Only the message is logged; the code is not checked.
     */
    override fun onResult(code: Int, msg: String?) {
        LogUtil.e(3, "BaseApplication", "初始化文件$msg")
    }
}
