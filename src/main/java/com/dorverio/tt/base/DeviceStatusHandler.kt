/*
 * Boolean callback that, on true, resyncs the screen with the device: it refreshes recipe data for
 * the current cook mode, updates the float window, then acts on the dialog status held by
 * DoveDispatcher. Each dialog status value maps to one DoveCommandListener call, and any other
 * value dismisses the popRun popup.
 */
package com.dorverio.tt.base

import androidx.lifecycle.lifecycleScope
import app.dove.command.DoveCommandListener
import com.jaldetra.common.util.PopupUtils
import com.dorverio.dove.DoveDispatcher
import com.dorverio.worklibrary.util.DeviceManager

class DeviceStatusHandler(private val activity: BaseAppActivity, private val commandListener: DoveCommandListener) :
    Function1<Boolean, Unit> {
    override fun invoke(param: Boolean) {
        if (!param) {
            return
        }
        val deviceManager = DeviceManager.getInstance()
        val scope = activity.lifecycleScope
        val callback = activity.onCompleteRunCallback
        // Cloud mode is checked first, so if both checks were true only recipe data is updated;
        // when neither holds, the callback is invoked directly so it still runs.
        if (deviceManager.isCloudCook()) {
            deviceManager.updateRecipeData(scope, callback)
        } else if (deviceManager.isSimpleCook()) {
            deviceManager.updateSimpleData(scope, callback)
        } else {
            callback.invoke()
        }
        activity.updateFloatWindow()
        // Statuses 1 to 4 each map to one listener call, e.g. status 3 calls onTimeout; any other
        // value, such as 0, dismisses popRun.
        when (DoveDispatcher.getInstance().status.dialogStatus) {
            1 -> commandListener.drainWater()
            2 -> commandListener.onPause2()
            3 -> commandListener.onTimeout()
            4 -> commandListener.resetCounter()
            else -> PopupUtils.dismiss("popRun")
        }
    }
}
