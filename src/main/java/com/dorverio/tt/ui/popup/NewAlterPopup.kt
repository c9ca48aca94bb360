/*
 * Shows a centered confirm dialog with scrollable content and up to two buttons, each of which
 * dismisses it and then runs its own callback. The companion show builds an XPopup that back
 * presses and outside touches do not dismiss, so the user must tap a button. It hands that popup
 * to PopupUtils.show with a null tag. onCreate sets the texts, hides any button whose label is
 * null or blank, and wires the clicks.
 */
package com.dorverio.tt.ui.popup

import android.annotation.SuppressLint
import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.FrameLayout

import app.util.StringResolver

import com.jaldetra.common.util.PopupUtils
import com.jaldetra.common.widgets.MultiTextView
import com.jaldetra.common.widgets.pop.BaseCenterPopup
import com.dorverio.dove.utils.AppUtils
import com.dorverio.tt.R
import com.lxj.xpopup.XPopup

@SuppressLint("ViewConstructor")
class NewAlterPopup(
    context: Context,
    private val content: String?,
    private val posText: String?,
    private val negText: String?,
    val onPos: (() -> Unit)?,
    val onNeg: (() -> Unit)?,
) : BaseCenterPopup(context) {
    companion object {
        /**
         * Does nothing when context is null. The default button labels are fetched from
         * StringResolver on each call. Passing null or a blank label hides that button.
         */
        fun show(
            context: Context? = null,
            title: String? = null,
            content: String? = null,
            posText: String? = StringResolver.getStringSafe(2131886436),
            negText: String? = StringResolver.getStringSafe(2131886434),
            onPos: (() -> Unit)? = null,
            onNeg: (() -> Unit)? = null,
        ) {
            if(context != null) {
                PopupUtils.show(
                    null,
                    XPopup.Builder(context)
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .isDestroyOnDismiss(false)
                        .asCustom(
                            NewAlterPopup(
                                context,
                                content = content,
                                posText = posText,
                                negText = negText,
                                onPos = onPos,
                                onNeg = onNeg
                            )
                        )
                )
            }
        }
    }

    override fun getImplLayoutId() = 2131558670

    override fun onCreate() {
        super.onCreate()
        findViewById<MultiTextView>(R.id.tv_content)?.apply {
            AppUtils.setViewText(this, content)
            // Lets content taller than the view scroll inside the text view.
            movementMethod = ScrollingMovementMethod.getInstance()
        }
        findViewById<MultiTextView>(R.id.tv_pos)?.let { AppUtils.setViewText(it, posText) }
        findViewById<MultiTextView>(R.id.tv_neg)?.let { AppUtils.setViewText(it, negText) }

        // If either label is blank, the shared space is hidden as well, so a single remaining
        // button stands without the gap. If both labels are blank, both buttons are hidden.
        if(posText.isNullOrBlank()) {
            AppUtils.setGone(findViewById<View>(R.id.space), true)
            AppUtils.setGone(findViewById<FrameLayout>(R.id.fl_pos), true)
        }
        if(negText.isNullOrBlank()) {
            AppUtils.setGone(findViewById<View>(R.id.space), true)
            AppUtils.setGone(findViewById<FrameLayout>(R.id.fl_neg), true)
        }

        // The popup is dismissed whatever the callback does. Unlike InputPopup, there is no return
        // value that could keep it open.
        findViewById<MultiTextView>(R.id.tv_pos)?.setOnClickListener {
            dismiss()
            onPos?.invoke()
        }
        findViewById<MultiTextView>(R.id.tv_neg)?.setOnClickListener {
            dismiss()
            onNeg?.invoke()
        }
    }
}
