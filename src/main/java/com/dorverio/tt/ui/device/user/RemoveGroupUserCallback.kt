package com.dorverio.tt.ui.device.user

import app.callback.device.DeviceStateListener

class RemoveGroupUserCallback(val activity: DeviceUserActivity, val position: Int) : DeviceStateListener {
    override fun onStart() {
        // The item is looked up by position on confirm, not when the dialog was opened.
        activity.deviceViewModel.removeGroupUser(activity.mAdapter.getItem(position))
    }

    override fun onStop() {
    }
}
