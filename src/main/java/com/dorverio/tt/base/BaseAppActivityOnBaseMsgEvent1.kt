/*
 * When a booking exists, sets its begin time to the given value times 1000 and sends it through
 * DoveSender.
 */
package com.dorverio.tt.base

import com.dorverio.dove.DoveSender
import com.dorverio.worklibrary.util.DeviceManager

import kotlinx.coroutines.GlobalScope

class BaseAppActivityOnBaseMsgEvent1 : (Long) -> Unit {
    override operator fun invoke(it: Long) {
        DeviceManager.getInstance().booking?.apply {
            beginTime = it * 1000
            DoveSender.sendBookingOp(this, GlobalScope)
        }
    }
}
