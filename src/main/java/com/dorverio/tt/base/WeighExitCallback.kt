/*
 * Device state listener whose start sends the exit-weigh command on GlobalScope; stop does
 * nothing.
 */
package com.dorverio.tt.base

import app.callback.device.DeviceStateListener
import com.dorverio.dove.DoveSender
import kotlinx.coroutines.GlobalScope

class WeighExitCallback : DeviceStateListener {
    override fun onStart() {
        //退出称重状态
        DoveSender.sendExitWeigh(GlobalScope)
    }

    override fun onStop() {
    }
}
