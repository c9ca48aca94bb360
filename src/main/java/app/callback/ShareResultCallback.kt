package app.callback

import app.callback.device.a_2
import com.dorverio.tt.base.BaseAppActivity
import com.dorverio.worklibrary.bean.ShareResultBean

class ShareResultCallback(
    val activity: BaseAppActivity,
    val shareResult: ShareResultBean
) : a_2 {
    override fun a() {
        // a passes true and b passes false. Both then advance shareIndex before calling
        // showDeviceDialog2.
        BaseAppActivity.joinDeviceOp2(activity, shareResult.joinId, shareResult.weChatToken, true)
        activity.shareIndex += 1
        BaseAppActivity.showDeviceDialog2(activity)
    }

    override fun b() {
        BaseAppActivity.joinDeviceOp2(activity, shareResult.joinId, shareResult.weChatToken, false)
        activity.shareIndex += 1
        BaseAppActivity.showDeviceDialog2(activity)
    }
}
