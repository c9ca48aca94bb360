/*
 * Boolean callback that does nothing on false and on true refreshes simple-cook data, then the
 * float window; it matches the simple branch of DeviceStatusHandler.
 */
package com.dorverio.tt.base

import androidx.lifecycle.lifecycleScope
import com.dorverio.worklibrary.util.DeviceManager

class QuickRecipeHandler(private val activity: BaseAppActivity) : Function1<Boolean, Unit> {
    override fun invoke(param: Boolean) {
        if (!param) {
            return
        }
        // The activity's onCompleteRunCallback is passed to DeviceManager, and updateFloatWindow
        // runs as soon as this call returns.
        DeviceManager.getInstance().updateSimpleData(activity.lifecycleScope, activity.onCompleteRunCallback)
        activity.updateFloatWindow()
    }
}
