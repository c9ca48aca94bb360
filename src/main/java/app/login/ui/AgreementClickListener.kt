/*
 * On click, starts WebActivity on top of the login screen and passes the page address under the
 * intent_web_url extra, the key the web page is opened with.
 */
package app.login.ui

import android.content.Intent
import android.view.View
import com.dorverio.tt.ui.login.LoginActivity
import com.dorverio.tt.ui.web.WebActivity

class AgreementClickListener(private val activity: LoginActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(
            activity,
            WebActivity::class.java
        )
        intent.putExtra(
            "intent_web_url", "https://product.vendor.example/cloudKit_h5/#/pages/privacy/index?privacy=1"
        )
        activity.startActivity(intent)
    }
}
