/*
 * On confirm, asks the view model to remove mDevice's userId from its sn. If mDevice is null, both
 * arguments are empty strings.
 */
package com.dorverio.tt.ui.device.user

import app.callback.device.DeviceStateListener

class RemoveDeviceUserCallback(val activity: DeviceUserActivity) : DeviceStateListener {
    override fun onStart() {
        activity.deviceViewModel.removeGroupUser(activity.mDevice?.sn ?: "", activity.mDevice?.userId ?: "")
    }

    override fun onStop() {
    }
}
