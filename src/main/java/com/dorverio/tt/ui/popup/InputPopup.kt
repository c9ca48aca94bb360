/*
 * Shows a centered popup with one text field and up to two buttons, and hands the typed text to
 * onPos when the positive button is tapped. onCreate fills the field and labels from the
 * constructor values, hides a button and the shared space when its label is null or blank, and
 * wires the clicks. The negative button only dismisses.
 */
package com.dorverio.tt.ui.popup

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatEditText

import com.jaldetra.common.widgets.MultiTextView
import com.jaldetra.common.widgets.pop.BaseCenterPopup
import com.dorverio.dove.utils.AppUtils
import com.dorverio.tt.R

@SuppressLint("ViewConstructor")
class InputPopup(
    context: Context, private val content: String?, private val hintText: String?, private val posText: String?, private val negText: String?,
    val onPos: ((String) -> Boolean)?
) : BaseCenterPopup(context) {
    companion object {}

    override fun getImplLayoutId() = 2131558675

    override fun onCreate() {
        super.onCreate()
        hintText?.let { findViewById<AppCompatEditText>(R.id.et_input)?.hint = hintText }
        // The caret goes after the prefilled text, so an empty content string puts it at 0.
        content?.let { findViewById<AppCompatEditText>(R.id.et_input)?.apply { setText(content);setSelection(content.length) } }

        findViewById<MultiTextView>(R.id.tv_pos)?.let { AppUtils.setViewText(it, posText) }
        findViewById<MultiTextView>(R.id.tv_neg)?.let { AppUtils.setViewText(it, negText) }

        // The space is hidden when either label is blank. With posText "OK" and negText null, only
        // fl_pos stays, without the gap.
        if(posText.isNullOrBlank()) {
            AppUtils.setGone(findViewById<View>(R.id.space), true)
            AppUtils.setGone(findViewById<FrameLayout>(R.id.fl_pos), true)
        }
        if(negText.isNullOrBlank()) {
            AppUtils.setGone(findViewById<View>(R.id.space), true)
            AppUtils.setGone(findViewById<FrameLayout>(R.id.fl_neg), true)
        }

        // A null onPos gives null, which is not false, so the popup closes. The field is read at
        // click time and becomes "" if the field or its text is missing.
        findViewById<MultiTextView>(R.id.tv_pos)?.setOnClickListener {
            val input = findViewById<AppCompatEditText>(R.id.et_input)?.text?.toString().orEmpty()
            // Close the popup unless the callback rejects the input
            if (onPos?.invoke(input) != false) dismiss()
        }
        findViewById<MultiTextView>(R.id.tv_neg)?.setOnClickListener { dismiss() }
    }
}
