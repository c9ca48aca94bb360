package com.dorverio.tt.ui.personal.health.device

import app.callback.device.DeviceStateListener
import com.dorverio.dove.utils.AppUtils
import com.dorverio.tt.MainActivity
import com.dorverio.tt.viewmodel.BleScaleViewModel

/**
 * Unbinds the current device once deletion is confirmed and closes the page on success.
 */
internal class HealthDeviceStateListener: DeviceStateListener {

    override fun onStart() {
        val api: HealthDeviceActivity = activity
        val deviceMacAddr: String? = activity.macAddress
        // Passed to both the error handler and the unbind block. Only true closes every page but
        // the main screen, and then this one. False leaves the page open.
        val success : (Boolean) -> Unit = {
            if (it) {
                AppUtils.finishAllActivity(api, MainActivity::class.java)
                api.finish()
            }
        }
        val req: HashMap<String, Any?> = HashMap<String, Any?>()
        // The address is sent as read, including null when it was never set.
        req["deviceMacAddr"] = deviceMacAddr
        val viewModel: BleScaleViewModel = activity.viewModel
        // Runs in the view model's scope, so it outlives a finish of this page until that view
        // model is cleared.
        viewModel.unbindDevices(req as HashMap<String, Any>, success)
    }

    override fun onStop() {
    }

    constructor(activity: HealthDeviceActivity) {
        this.activity = activity
    }

    private val activity : HealthDeviceActivity

}
