package app.util

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.Toast

import com.blankj.utilcode.util.ToastUtils
import sdk.config.AppContextHolder

/**
 * Shows toasts in two ways. showToast reuses one Toast through ToastRunnable on the main thread,
 * while the other two methods delegate to ToastUtils at bottom-center with a vertical offset of
 * 40.
 */
object ToastHelper {
    var toast: Toast? = null
    /**
     * Read when the object is first accessed, so AppContextHolder must already hold the
     * application by then.
     */
    val app: Application = AppContextHolder.application()
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * 弹窗
     */
    fun showToast(message: CharSequence) {
        ToastRunnable(message).let {
            // Runs inline on the main thread and is posted to the main thread from any other
            // thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                it.run()
            } else {
                mainHandler.post(it)
            }
        }
    }

    fun showToastRes(i: Int){
        ToastUtils.getDefaultMaker().setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 40)
        ToastUtils.showShort(StringResolver.getStringSafe(i))
    }

    fun showToastText(s: String?) {
        ToastUtils.getDefaultMaker().setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 40)
        ToastUtils.showShort(s)
    }
}
