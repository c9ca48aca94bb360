/*
 * Shows a centered confirm dialog with a title, scrollable content and up to two buttons. Only the
 * positive button reports back, through onPos, while the negative one just dismisses. The
 * companion show builds an XPopup that back presses and outside touches do not dismiss, and passes
 * the caller's tag to PopupUtils.show. onCreate fills the texts, hides a button whose label is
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
class NewAlterPopup2(
    context: Context,
    private val title: String?,
    private val content: String?,
    private val posText: String?,
    private val negText: String?,
    val onPos: (() -> Unit)?,
) : BaseCenterPopup(context) {
    companion object {
        /**
         * Nothing is shown when context is null. The default labels come from StringResolver on
         * each call, and a null or blank label hides that button.
         */
        fun show(
            context: Context? = null,
            tag: String? = null,
            title: String? = null,
            content: String? = null,
            posText: String? = StringResolver.getStringSafe(2131886436),
            negText: String? = StringResolver.getStringSafe(2131886434),
            onPos: (() -> Unit)? = null,
        ) {
            if(context != null) {
                PopupUtils.show(
                    tag,
                    XPopup.Builder(context)
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .isDestroyOnDismiss(false)
                        .asCustom(
                            NewAlterPopup2(context, title = title, content = content, posText = posText, negText = negText, onPos = onPos)
                        )
                )
            }
        }
    }

    override fun getImplLayoutId() = 2131558671

    override fun onCreate() {
        super.onCreate()
        findViewById<MultiTextView>(R.id.tv_title)?.apply {
            AppUtils.setViewText(this, title)
        }
        findViewById<MultiTextView>(R.id.tv_content)?.apply {
            AppUtils.setViewText(this, content)
            // Lets long content scroll inside the text view instead of being cut off.
            movementMethod = ScrollingMovementMethod.getInstance()
        }
        findViewById<MultiTextView>(R.id.tv_pos)?.let { AppUtils.setViewText(it, posText) }
        findViewById<MultiTextView>(R.id.tv_neg)?.let { AppUtils.setViewText(it, negText) }

        // Hiding either button also hides the shared space. For example, negText "" with posText
        // "OK" leaves only fl_pos.
        if(posText.isNullOrBlank()) {
            AppUtils.setGone(findViewById<View>(R.id.space), true)
            AppUtils.setGone(findViewById<FrameLayout>(R.id.fl_pos), true)
        }
        if(negText.isNullOrBlank()) {
            AppUtils.setGone(findViewById<View>(R.id.space), true)
            AppUtils.setGone(findViewById<FrameLayout>(R.id.fl_neg), true)
        }

        // The popup is dismissed before onPos runs, so it closes regardless of what the callback
        // does.
        findViewById<MultiTextView>(R.id.tv_pos)?.setOnClickListener {
            dismiss()
            onPos?.invoke()
        }
        // The negative button has no callback and only closes the popup.
        findViewById<MultiTextView>(R.id.tv_neg)?.setOnClickListener { dismiss() }
    }
}
