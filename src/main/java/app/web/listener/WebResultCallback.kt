/*
 * Receives a script evaluation result, logs it, and finishes WebActivity only when the result
 * equals "true".
 */
package app.web.listener

import android.util.Log
import android.webkit.ValueCallback
import app.util.LogUtil
import com.dorverio.tt.ui.web.WebActivity

// 网页返回
class WebResultCallback(
    private val activity: WebActivity
) : ValueCallback<String> {
    
    // 网页返回
    override fun onReceiveValue(value: String?) {
        LogUtil.log(Log.DEBUG, "网页返回", "结果$value")
        try {
            // A script returning boolean true arrives as "true"; a returned string arrives with
            // quotes and does not close the screen.
            if (value == "true") activity.finish()
        } catch (e: Exception) {
            activity.finish()
        }
    }
}
