/*
 * Reacts to a Boolean result on the health report screen. False does nothing. True either closes
 * the screen or moves on, depending on the modify flags and whether a Bluetooth device is
 * recorded. Without a device, a blocking add-device popup is shown.
 */
package app.health.report

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import androidx.lifecycle.Observer
import app.util.KvStore
import com.jaldetra.common.util.PopupUtils
import com.dorverio.tt.ui.personal.health.HealthReportActivity
import com.dorverio.tt.ui.personal.health.HealthReportPopupCallback
import com.dorverio.tt.ui.personal.health.info.HealthInfoActivity
import com.dorverio.worklibrary.widgets.pop.AddBlePop
import com.lxj.xpopup.XPopup

/**
 * 跟新健康管理状态
 */
class HealthReportStatusObserver(private val activity: HealthReportActivity) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        // isFromModify is checked before the Bluetooth flag. A non-Boolean value throws at the
        // cast.
        if (t as Boolean && activity.isFromModify) {
            activity.finish()
        } else if (t) {
            val bleConnect = KvStore.getBoolean("hasBleDevice", false)
            if (bleConnect) {
                // In modify mode the caller receives RESULT_OK; otherwise the device info screen
                // is opened on top.
                if (activity.isModify) {
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                } else
                    activity.startActivity(Intent(activity, HealthInfoActivity::class.java))
            } else {
                // 没有蓝牙设备时弹出添加设备弹窗
                val pop = AddBlePop(activity, HealthReportPopupCallback(activity))
                // The popup cannot be dismissed by back press or outside touch, so the user must
                // act through HealthReportPopupCallback.
                XPopup.Builder(activity).autoOpenSoftInput(false).autoFocusEditText(false)
                    .dismissOnBackPressed(false).dismissOnTouchOutside(false)
                    .hasStatusBar(true).isRequestFocus(true).hasNavigationBar(true)
                    .navigationBarColor(Color.parseColor("#ffffff"))
                    .isDestroyOnDismiss(true)
                    .asCustom(pop)
                PopupUtils.show("alter", pop)
            }
        }
    }

}
