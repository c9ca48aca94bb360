package app.callback

import androidx.lifecycle.lifecycleScope
import app.callback.device.DeviceStateListener
import com.dorverio.dove.DoveSender
import com.dorverio.tt.base.BaseAppActivity

class ConfirmDialogCallback(val activity: BaseAppActivity) : DeviceStateListener {
    /**
     * Only onStart sends the confirm command, bound to the activity's lifecycle scope.
     */
    override fun onStart() {
        // 发送确认命令
        val lifecycleScope = activity.lifecycleScope
        DoveSender.sendFourthGearDialogConfirmOp(lifecycleScope)
    }

    /**
     * Dismissing this way sends nothing.
     */
    override fun onStop() {}
}
