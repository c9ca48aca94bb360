/*
 * Shows a centered alert with an optional title, scrollable content, a confirm button and an
 * optional cancel button, and reports the choice through DeviceStateListener.onStart or onStop
 * before dismissing. The layout comes from getImplLayoutId and is filled once in onCreate. While
 * the popup is open it writes dialogStatus into DeviceManager.instance.retryCount. On dismissal it
 * resets that value to 0 and then runs the caller's onDismiss lambda, so the shared value tracks
 * the popup's lifetime.
 */
package com.dorverio.worklibrary.widgets.pop

import android.annotation.SuppressLint
import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.view.View
import com.jaldetra.common.widgets.MultiTextView
import com.jaldetra.common.widgets.pop.BaseCenterPopup
import com.dorverio.worklibrary.R
import com.dorverio.worklibrary.util.DeviceManager
import com.lxj.xpopup.core.BasePopupView
import app.callback.device.DeviceStateListener
import app.util.StringResolver

/**
 * @desc 公共弹窗
 */
@SuppressLint("ViewConstructor")
class RunPop constructor(
    context: Context,
    private val title: String? = null,
    private val dialogStatus: Int,
    private val content: String? = null,
    private val posText: String? = StringResolver.getStringSafe(R.string.tr_button_confirm),
    private val negText: String? = null,
    private val callback: DeviceStateListener? = null,
    private val onDismiss: (() -> Unit)? = null
) : BaseCenterPopup(context) {

    private fun initView() {
        // Inside apply, title still resolves to the property. When title is null, the title view
        // keeps whatever visibility the layout gives it.
        title?.apply {
            val contentView = findViewById<MultiTextView>(R.id.tv_alert_title)
            contentView?.apply {
                visibility = View.VISIBLE
                text = title
            }
        }
        findViewById<MultiTextView>(R.id.tv_alert_content)?.apply {
            text = content ?: ""
            movementMethod = ScrollingMovementMethod.getInstance()
        }
        findViewById<MultiTextView>(R.id.btn_alert_sure)?.apply {
            text = posText
            setOnClickListener {
                callback?.onStart()
                dismiss()
            }
        }
        // A null or empty negText removes the cancel button with GONE, which leaves a confirm-only
        // popup; negText = "" hides it just as null does.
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

    override fun getImplLayoutId(): Int = R.layout.pop_alert_view

    override fun onCreate() {
        super.onCreate()
        initView()
    }

    override fun onDismiss() {
        super.onDismiss()
        // The reset runs after the base dismissal and before the caller's lambda, so the lambda
        // already sees retryCount as 0.
        DeviceManager.instance.retryCount = 0
        onDismiss?.invoke()
    }

    override fun show(): BasePopupView {
        // This is set before super.show(), so the value is in place as soon as the popup starts
        // showing.
        DeviceManager.instance.retryCount = dialogStatus
        return super.show()
    }

}
