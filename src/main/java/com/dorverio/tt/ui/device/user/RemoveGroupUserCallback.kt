package com.dorverio.tt.ui.device.user

import app.callback.device.DeviceStateListener

class RemoveGroupUserCallback(val activity: DeviceUserActivity, val position: Int) : DeviceStateListener {
    private val item = activity.mAdapter.getItem(position)

    override fun onStart() {
        // The item is looked up by position when the dialog was opened, not on confirm.
        activity.deviceViewModel.removeGroupUser(item)
    }

    override fun onStop() {
    }
}
