/*
 * Opens the device manager screen from the given K28Activity when invoked with true; false does
 * nothing.
 */
package com.dorverio.tt.ui.intent

import android.content.Intent
import com.dorverio.tt.ui.device.DeviceManagerActivity

class BindDeviceCallback(private val activity: K28Activity) : (Boolean) -> Unit {
    override fun invoke(ok: Boolean) {
        if (ok) {
            activity.startActivity(Intent(activity, DeviceManagerActivity::class.java))
        }
    }
}
