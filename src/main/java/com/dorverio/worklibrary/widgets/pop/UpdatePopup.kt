/*
 * Shows a centered update dialog with a title, optional scrollable content, a confirm button and
 * an optional cancel button, capped at 400 dp wide. The views are filled in onCreate, and each
 * button reports through DeviceStateListener before dismissing. show() turns keep-screen-on on and
 * onDismiss turns it off, so the screen stays awake only while the popup is up.
 */
package com.dorverio.worklibrary.widgets.pop

import android.annotation.SuppressLint
import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.jaldetra.common.widgets.pop.BaseCenterPopup
import com.dorverio.worklibrary.R
import com.lxj.xpopup.core.BasePopupView
import me.jessyan.autosize.utils.AutoSizeUtils
import app.callback.device.DeviceStateListener

/**
 * @desc 公共弹窗-位置居中样式
 */
@SuppressLint("ViewConstructor")
class UpdatePopup(
    context: Context,
    private val title: String,
    private val content: String? = null,
    private val posText: String,
    private val negText: String? = null,
    private val callback: DeviceStateListener? = null
) : BaseCenterPopup(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.popup_update
    }

    override fun getMaxWidth(): Int {
        // AutoSizeUtils converts 400 dp to pixels for the current screen density, so the width
        // limit scales with the device.
        return AutoSizeUtils.dp2px(context, 400f)
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<AppCompatTextView>(R.id.tv_title)?.apply {
            text = title
        }
        findViewById<AppCompatTextView>(R.id.tv_pos)?.apply {
            text = posText
            setOnClickListener {
                callback?.onStart()
                dismiss()
            }
        }
        // Only a null content leaves this view with its layout visibility; an empty string still
        // makes it visible.
        if (content != null) {
            findViewById<AppCompatTextView>(R.id.tv_content)?.apply {
                visibility = View.VISIBLE
                text = content
                movementMethod = ScrollingMovementMethod.getInstance()
            }
        }
        val cancelView = findViewById<AppCompatTextView>(R.id.tv_neg)
        // A null or empty negText hides the cancel button, leaving only the confirm action.
        if (negText.isNullOrEmpty()) {
            cancelView?.visibility = View.GONE
        } else {
            cancelView?.apply {
                text = negText
                setOnClickListener {
                    callback?.onStop()
                    dismiss()
                }
            }
        }
    }

    override fun onDismiss() {
        setKeepScreenOn(false)
        super.onDismiss()
    }

    override fun show(): BasePopupView {
        setKeepScreenOn(true)
        return super.show()
    }

}
