/*
 * Listener whose onStart sends the error message "00" through DoveSender with the activity's
 * lifecycle scope; onStop does nothing.
 */
package com.dorverio.tt.base

import androidx.lifecycle.lifecycleScope
import app.callback.device.DeviceStateListener as a_2
import com.dorverio.dove.DoveSender

class ErrorDialogCallback(private val activity: BaseAppActivity) : a_2 {
    override fun onStart() {
        val scope = activity.lifecycleScope
        DoveSender.sendErrorMsg("00", scope)
    }

    override fun onStop() {
    }
}
