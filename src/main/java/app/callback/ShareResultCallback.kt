/*
 * Answers a device dialog for one ShareResultBean by sending a join operation with its joinId and
 * weChatToken and then showing the following device dialog through BaseAppActivity. The activity's
 * shareIndex is the shared state that carries the position forward.
 */
package app.callback

import app.callback.device.DeviceStateListener
import com.dorverio.tt.base.BaseAppActivity
import com.dorverio.worklibrary.bean.ShareResultBean

class ShareResultCallback(
    val activity: BaseAppActivity,
    val shareResult: ShareResultBean
) : DeviceStateListener {
    override fun onStart() {
        // onStart passes true and onStop passes false. Both then advance shareIndex before calling
        // showDeviceDialog.
        BaseAppActivity.joinDeviceOp(activity, shareResult.joinId, shareResult.weChatToken, true)
        activity.shareIndex += 1
        BaseAppActivity.showDeviceDialog(activity)
    }

    override fun onStop() {
        BaseAppActivity.joinDeviceOp(activity, shareResult.joinId, shareResult.weChatToken, false)
        activity.shareIndex += 1
        BaseAppActivity.showDeviceDialog(activity)
    }
}
