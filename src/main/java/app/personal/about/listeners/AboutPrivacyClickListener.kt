/*
 * Opens a fixed web page in WebActivity on click, passing the page address as an intent extra.
 */
package app.personal.about.listeners

import android.content.Intent
import android.view.View
import com.dorverio.tt.ui.personal.about.AboutActivity
import com.dorverio.tt.ui.web.WebActivity

class AboutPrivacyClickListener(private val activity: AboutActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.let {
            val intent = Intent(it, WebActivity::class.java)
            // The address is the only extra, carried under the key intent_web_url.
            intent.putExtra("intent_web_url", "https://product.vendor.example/cloudKit_h5/#/pages/privacy/index?privacy=1")
            it.startActivity(intent)
        }
    }
}
