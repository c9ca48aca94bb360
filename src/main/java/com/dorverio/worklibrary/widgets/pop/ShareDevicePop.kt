/*
 * Shows a centered invitation dialog with a sharer's avatar, name and ID, a message, and confirm
 * and cancel buttons. All views are filled in onCreate. Confirm calls DeviceStateListener.onStart
 * and cancel calls onStop, and each then dismisses the popup. The cancel button is never hidden,
 * and its label defaults to the cancel string.
 */
package com.dorverio.worklibrary.widgets.pop

import android.annotation.SuppressLint
import android.content.Context
import androidx.constraintlayout.utils.widget.ImageFilterView
import com.bumptech.glide.Glide
import com.jaldetra.common.widgets.MultiTextView
import com.jaldetra.common.widgets.pop.BaseCenterPopup
import com.dorverio.worklibrary.R
import app.callback.device.DeviceStateListener
import app.util.StringResolver

/**
 * @desc 公共弹窗
 */
@SuppressLint("ViewConstructor")
class ShareDevicePop constructor(
    context: Context,
    private val name: String? = null,
    private val userId: String? = null,
    private val imgHead: String? = null,
    private val content: String? = null,
    private val posText: String? = StringResolver.getStringSafe(R.string.tr_button_confirm),
    private val negText: String? = StringResolver.getStringSafe(R.string.tr_button_cancel),
    private val callback: DeviceStateListener? = null
) : BaseCenterPopup(context) {

    private fun initView() {
        // The avatar is loaded only for a non-empty URL, and Glide shows the placeholder both
        // while loading and on failure. With no URL, the image view keeps its layout content.
        if (!imgHead.isNullOrEmpty()) {
            Glide.with(context)
                .load(imgHead)
                .placeholder(R.mipmap.ic_head_placeholder)
                .error(R.mipmap.ic_head_placeholder)
                .into(findViewById<ImageFilterView>(R.id.iv_share_device_head))
        }
        findViewById<MultiTextView>(R.id.tv_share_device_user_name)?.apply {
            text = name ?: ""
        }
        findViewById<MultiTextView>(R.id.tv_share_device_user_id)?.apply {
            // A null userId still shows the prefix, giving "ID:".
            text = "ID:${userId ?: ""}"
        }
        findViewById<MultiTextView>(R.id.tv_alert_content)?.apply {
            // A null content falls back to the invite tip string, while an empty string is shown
            // as it is.
            text = content ?: StringResolver.getStringSafe(R.string.tr_tip_invite_join)
        }
        findViewById<MultiTextView>(R.id.btn_alert_sure)?.apply {
            text = posText
            setOnClickListener {
                callback?.onStart()
                dismiss()
            }
        }
        findViewById<MultiTextView>(R.id.btn_alert_cancel)?.apply {
            text = negText
            setOnClickListener {
                callback?.onStop()
                dismiss()
            }
        }
    }

    override fun getImplLayoutId(): Int = R.layout.pop_share_device_view

    override fun onCreate() {
        super.onCreate()
        initView()
    }

    override fun onDismiss() {
        super.onDismiss()
    }

}
