/*
 * Starts WeChat authorization once the agreement check passes: if WeChat is not installed, a toast
 * is shown; otherwise a SendAuth request for the snsapi_userinfo scope is sent through wxApi.
 */
package app.login.ui

import android.view.View
import app.util.ToastHelper
import com.dorverio.tt.ui.login.LoginActivity
import com.tencent.mm.opensdk.modelmsg.SendAuth

class WechatLoginClickListener(private val activity: LoginActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.viewModel.apply {
            if (isAgreed()) {
                // Comparing with != true treats a null wxApi the same as WeChat not being
                // installed, so the request is never built without an API object.
                if (wxApi?.isWXAppInstalled != true) {
                    ToastHelper.showToastRes(2131886778)
                } else {
                    val req = SendAuth.Req()
                    req.scope = "snsapi_userinfo"
                    req.state = "wechat_sdk_demo_test"
                    wxApi?.sendReq(req)
                }
            }
        }
    }
}
