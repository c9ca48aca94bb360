/*
 * Shows a general centred alert built from constructor arguments: an optional title, scrollable
 * content, a confirm button and an optional cancel button. onCreate calls initView after the base
 * setup. initView fills the views and wires confirm to onStart and cancel to onStop on the
 * optional DeviceStateListener, each followed by dismiss.
 */
package com.dorverio.worklibrary.widgets.pop

import android.annotation.SuppressLint
import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.view.View
import app.callback.device.DeviceStateListener
import app.util.StringResolver
import com.jaldetra.common.widgets.MultiTextView
import com.jaldetra.common.widgets.pop.BaseCenterPopup
import com.dorverio.worklibrary.R

/**
 * @描述: 公共提示弹框封装
 */
@SuppressLint("ViewConstructor")
class AlertPop(
    context: Context,
    private val title: String? = null,
    private val content: String? = null,
    private val posText: String? = StringResolver.getStringSafe(R.string.tr_button_confirm),
    private val negText: String?=null,
    private val callback: DeviceStateListener? = null
) : BaseCenterPopup(context) {

    private fun initView() {
        // The title view is made visible only when a title is given. Otherwise it keeps the
        // visibility set in the layout.
        if (title != null) {
            findViewById<MultiTextView>(R.id.tv_alert_title)?.apply {
                visibility = View.VISIBLE
                text = title
            }
        }
        findViewById<MultiTextView>(R.id.tv_alert_content)?.apply {
            text = content ?: ""
            // Lets long content scroll inside its text view.
            movementMethod = ScrollingMovementMethod.getInstance()
        }
        findViewById<MultiTextView>(R.id.btn_alert_sure)?.apply {
            text = posText
            setOnClickListener {
                callback?.onStart()
                dismiss()
            }
        }
        // A null or empty negText removes the cancel button, which leaves a single-button alert
        // with no path to onStop.
        if (negText.isNullOrEmpty()) {
            findViewById<MultiTextView>(R.id.btn_alert_cancel)?.visibility = View.GONE
        } else {
            findViewById<MultiTextView>(R.id.btn_alert_cancel)?.apply {
                text = negText
                setOnClickListener {
                    callback?.onStop()
                    dismiss()
                }
            }
        }

    }


    override fun getImplLayoutId(): Int {
        return R.layout.pop_alert_view
    }

    override fun onCreate() {
        super.onCreate()
        initView()
    }

    override fun onDismiss() {
        super.onDismiss()
    }


}
