/*
 * When invoked with true, shows a weight-type run popup saying the device is weighing, with
 * WeighExitCallback as its confirm callback.
 */
package com.dorverio.tt.base

import app.popup.PopupDialogs

class WeighStatusHandler(private val activity: BaseAppActivity) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        if (p1) {
            PopupDialogs.showRunPopup(activity, 7, type = "weight", message = "称重中", content = "目前设备正在称重中请稍后", positiveTitle = "确定", positiveCallback = WeighExitCallback())
        }
    }

}
