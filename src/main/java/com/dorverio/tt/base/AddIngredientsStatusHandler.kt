/*
 * When invoked with true, refreshes recipe data through DeviceManager, then shows a run popup with
 * the add-ingredient title and the current cook step's description, confirmed by
 * AddIngredientsDialogCallback; false does nothing.
 */
package com.dorverio.tt.base

import androidx.lifecycle.lifecycleScope
import app.util.StringResolver
import app.popup.PopupDialogs
import com.dorverio.dove.DoveDispatcher
import com.dorverio.tt.R
import com.dorverio.worklibrary.util.DeviceManager

class AddIngredientsStatusHandler(private val activity: BaseAppActivity) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        if (p1) {
            DeviceManager.instance.updateRecipeData(activity.lifecycleScope) {
                val dm = DeviceManager.instance
                val title = StringResolver.getStringSafe(R.string.device_add_ing_title)
                var subTitle = ""
                try {
                    // A missing step for currStep throws here, is caught, and leaves the subtitle
                    // empty so the popup still shows.
                    subTitle = dm.cookSteps[DoveDispatcher.instance.status.currStep]!!.stepDesc ?: ""
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                PopupDialogs.showRunPopup(activity, 4, message = title, content = subTitle, positiveCallback = AddIngredientsDialogCallback(activity))
            }
        }
    }

}
