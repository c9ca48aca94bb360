/*
 * Closes the settings screen on click by calling finish on the SettingActivity given at
 * construction.
 */
package app.ui.personal.setting.listeners

import android.view.View
import com.dorverio.tt.ui.personal.setting.SettingActivity

/**
 * TOP说明：关闭窗口
 *
 */
class SettingCloseClickListener(val activity: SettingActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.finish()
    }
}
