/*
 * Shows a BaseCenterPopup built from the popup_progress layout and at most 400 dp wide. Its
 * tv_content text shows the given content or, when that is null, the tr_hard_loading string
 * resource.
 */
package com.dorverio.worklibrary.widgets

import android.annotation.SuppressLint
import android.content.Context

import androidx.appcompat.widget.AppCompatTextView

import app.util.StringResolver

import sdk.config.AppContextHolder

import com.jaldetra.common.widgets.pop.BaseCenterPopup
import com.dorverio.worklibrary.R

@SuppressLint("ViewConstructor")
class ProgressPopup(context: Context, private val content:String?) : BaseCenterPopup(context) {

    override fun getImplLayoutId() = R.layout.popup_progress

    override fun getMaxWidth() = AppContextHolder.dp2px(400f)

    override fun onCreate() {
        super.onCreate()
        findViewById<AppCompatTextView>(R.id.tv_content).text = content?: StringResolver.getStringSafe(R.string.tr_hard_loading)
    }
}
