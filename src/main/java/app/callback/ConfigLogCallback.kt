package app.callback

import app.util.LogUtil
import b.s.a.c.c_2

object ConfigLogCallback : c_2 {
    /**
     * Only the message is logged; the code is not checked.
     */
    override fun a(code: Int, msg: String?) {
        LogUtil.e(3, "BaseApplication", "初始化文件$msg")
    }
}
