/*
 * Listener whose onStart sends the feed-confirm operation through DoveSender with the activity's
 * lifecycle scope, while onStop does nothing.
 */
package com.dorverio.tt.base

import androidx.lifecycle.lifecycleScope
import app.callback.device.DeviceStateListener as a_2
import com.dorverio.dove.DoveSender

class AddIngredientsDialogCallback(private val activity: BaseAppActivity) : a_2 {
    override fun onStart() {
        val scope = activity.lifecycleScope
        DoveSender.sendFeedConfirmOp(scope)
    }

    override fun onStop() {
    }
}
