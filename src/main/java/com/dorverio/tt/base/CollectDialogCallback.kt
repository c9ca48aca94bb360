/*
 * Listener that calls DoveSender.sendDialogCollectConfirm with true from onStart and with false
 * from onStop, each given the activity's lifecycle scope.
 */
package com.dorverio.tt.base

import androidx.lifecycle.lifecycleScope
import app.callback.device.DeviceStateListener as a_2
import com.dorverio.dove.DoveSender

class CollectDialogCallback(private val activity: BaseAppActivity) : a_2 {
    override fun onStart() {
        DoveSender.sendDialogCollectConfirm(true, activity.lifecycleScope)
    }

    override fun onStop() {
        DoveSender.sendDialogCollectConfirm(false, activity.lifecycleScope)
    }
}
