/*
 * A FrameLayout that inflates the device-binding layout, fills a help line with coloured text and
 * forwards taps on the scan card to an IDeviceListener. Each constructor runs the same init, so
 * the layout and click handler are set up however the view is created. The listener is read only
 * when a tap happens, so setListener may be called before or after inflation.
 */
package com.dorverio.worklibrary.widgets.device

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import app.util.StringResolver

import com.blankj.utilcode.util.SpanUtils
import com.jaldetra.common.widgets.MultiTextView
import com.google.android.material.card.MaterialCardView
import com.dorverio.worklibrary.R

class DeviceBindView  : FrameLayout {
    /**
     * While this is null, taps on the scan card do nothing.
     */
    private var mIDeviceListener: IDeviceListener? = null

    constructor(context: Context): super(context){
        init()
    }
    constructor(context: Context, attrs: AttributeSet?): super(context,attrs){
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context,attrs,defStyleAttr){
        init()
    }


    private fun init(){
        inflate(context, R.layout.widgets_device_bind,this)
        findViewById<MultiTextView>(R.id.tv_device_usr_help1).apply {
            // SpanUtils applies setForegroundColor to the last appended piece, so the scan-bind
            // label is orange, the text after it is dark grey and the first piece keeps the
            // default colour; create() puts the result on the view.
            SpanUtils.with(this).apply {
                append(StringResolver.getStringSafe(R.string.tr_device_text2))
                append(StringResolver.getStringSafe(R.string.tr_button_scan_bind))
                setForegroundColor(ContextCompat.getColor(context,R.color.m_host_orange))
                append(StringResolver.getStringSafe(R.string.tr_device_text3))
                setForegroundColor(ContextCompat.getColor(context,R.color.m_health_black_333))
            }.create()
        }
        findViewById<MaterialCardView>(R.id.card_device_scan)?.apply {
            setOnClickListener {
                mIDeviceListener?.onScan()
            }
        }
    }

    /**
     * Passing null removes the listener and turns scan taps into no-ops.
     */
    fun setListener(iDeviceListener: IDeviceListener?){
        this.mIDeviceListener = iDeviceListener
    }

}
