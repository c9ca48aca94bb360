/*
 * Opens the about screen from settings: each click builds an explicit Intent for AboutActivity and
 * starts it without finishing SettingActivity.
 */
package app.ui.personal.setting.listeners

import android.content.Intent
import android.view.View
import com.dorverio.tt.ui.personal.about.AboutActivity
import com.dorverio.tt.ui.personal.setting.SettingActivity

/**
 * TOP说明：关于设备
 *
 */
class SettingAboutClickListener(val activity: SettingActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        // v跳转到关于设备
        val intent = Intent(activity, AboutActivity::class.java)
        activity?.startActivity(intent)
    }
}
