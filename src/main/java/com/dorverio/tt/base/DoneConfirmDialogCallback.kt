/*
 * Listener whose onStart sends the cook-complete confirmation through DoveSender with the
 * activity's lifecycle scope; onStop does nothing.
 */
package com.dorverio.tt.base

import androidx.lifecycle.lifecycleScope
import app.callback.device.DeviceStateListener as a_2
import com.dorverio.dove.DoveSender

class DoneConfirmDialogCallback(private val activity: BaseAppActivity) : a_2 {
    override fun onStart() {
        val scope = activity.lifecycleScope
        DoveSender.sendDialogCookCompleteConfirmOp(scope)
    }

    override fun onStop() {
    }
}
