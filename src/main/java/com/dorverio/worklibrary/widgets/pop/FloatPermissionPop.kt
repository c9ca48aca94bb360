/*
 * Shows a centred prompt with the pop_float_permission_view layout. Confirm calls onStart and
 * cancel calls onStop on an optional DeviceStateListener, and each then dismisses. initView
 * attaches these listeners only after super.onCreate() has run.
 */
package com.dorverio.worklibrary.widgets.pop

import android.annotation.SuppressLint
import android.content.Context
import app.callback.device.DeviceStateListener
import com.jaldetra.common.widgets.MultiTextView
import com.jaldetra.common.widgets.pop.BaseCenterPopup
import com.dorverio.worklibrary.R

@SuppressLint("ViewConstructor")
class FloatPermissionPop(
    context: Context,
    private val callback: DeviceStateListener? = null
) : BaseCenterPopup(context) {

    private fun initView() {
        findViewById<MultiTextView>(R.id.btn_alert_sure)?.setOnClickListener {
            callback?.onStart()
            dismiss()
        }
        findViewById<MultiTextView>(R.id.btn_alert_cancel)?.setOnClickListener {
            callback?.onStop()
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_float_permission_view
    }

    override fun onCreate() {
        super.onCreate()
        initView()
    }

    override fun onDismiss() {
        super.onDismiss()
    }

}
