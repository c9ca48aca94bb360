/*
 * Forwards each click to the settings screen's logout method; nothing else happens here.
 */
package app.ui.personal.setting.listeners

import android.view.View
import com.dorverio.tt.ui.personal.setting.SettingActivity

class SettingFirstClickListener(val activity: SettingActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.logout()
    }
}
