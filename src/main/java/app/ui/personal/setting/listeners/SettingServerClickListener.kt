package app.ui.personal.setting.listeners

import android.content.Intent
import android.view.View
import com.dorverio.tt.ui.web.WebActivity

/**
 * TOP说明：用户服务协议
 *
 * Holds no activity, so SettingActivity shares the one instance; the page opens from the clicked
 * row's context, at the same address the log-in screen's agreement link opens.
 */
class SettingServerClickListener private constructor() : View.OnClickListener {

    companion object {
        @JvmField
        val instance = SettingServerClickListener()
    }

    override fun onClick(v: View) {
        val intent = Intent(v.context, WebActivity::class.java)
        intent.putExtra("intent_web_url", "https://product.vendor.example/cloudKit_h5/#/pages/privacy/index?privacy=1")
        v.context.startActivity(intent)
    }
}
