/*
 * Boolean callback that does nothing on false and on true refreshes cloud recipe data, then the
 * float window; it matches the cloud branch of DeviceStatusHandler.
 */
package com.dorverio.tt.base

import androidx.lifecycle.lifecycleScope
import com.dorverio.worklibrary.util.DeviceManager

class CloudRecipeHandler(private val activity: BaseAppActivity) : Function1<Boolean, Unit> {
    override fun invoke(param: Boolean) {
        if (!param) {
            return
        }
        // The activity's onCompleteRunCallback is passed to DeviceManager, and updateFloatWindow
        // runs as soon as this call returns.
        DeviceManager.getInstance().updateRecipeData(activity.lifecycleScope, activity.onCompleteRunCallback)
        activity.updateFloatWindow()
    }
}
