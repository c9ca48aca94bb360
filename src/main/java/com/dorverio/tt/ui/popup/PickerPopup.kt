/*
 * Shows a bottom popup for picking from storage or the camera, with an optional video row. Each
 * callback returns whether the choice was handled, and the popup closes only when that result is
 * true, while cancel always closes it. The companion show builds an XPopup that back presses and
 * outside touches do not dismiss, and passes it to PopupUtils.show under a tag.
 */
package com.dorverio.tt.ui.popup

import android.annotation.SuppressLint
import android.content.Context

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat

import com.jaldetra.common.util.PopupUtils
import com.jaldetra.common.widgets.MultiTextView
import com.jaldetra.common.widgets.pop.BaseBottomPopup
import com.dorverio.dove.utils.AppUtils
import com.dorverio.tt.R
import com.lxj.xpopup.XPopup

@SuppressLint("ViewConstructor")
class PickerPopup(
    context: Context,
    val onStorage: () -> Boolean,
    val onCamera: () -> Boolean,
    private val showVideo: Boolean,
) : BaseBottomPopup(context) {
    companion object {
        /**
         * Nothing happens when context is null. The tag defaults to "PickerPopup".
         */
        fun show(
            context: Context?,
            tag: String? = "PickerPopup",
            showVideo: Boolean = false,
            onStorage: () -> Boolean,
            onCamera: () -> Boolean,
        ) {
            if(context != null) {
                PopupUtils.show(
                    tag,
                    XPopup.Builder(context)
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .isDestroyOnDismiss(false)
                        .asCustom(
                            PickerPopup(context, onStorage, onCamera, showVideo)
                        )
                )
            }
        }
    }

    override fun getImplLayoutId() = 2131558681

    override fun onCreate() {
        super.onCreate()
        // With showVideo false, true is passed to AppUtils.setGone for tv_video. No click handler
        // is set on that row here.
        findViewById<AppCompatTextView>(R.id.tv_video)?.let { AppUtils.setGone(it, !showVideo) }
        findViewById<MultiTextView>(R.id.tv_pick_photo)?.setOnClickListener {
            // A false result leaves the popup open, so the user can tap again.
            if (onStorage()) dismiss()
        }
        findViewById<LinearLayoutCompat>(R.id.ll_capture)?.setOnClickListener {
            if (onCamera()) dismiss()
        }
        findViewById<MultiTextView>(R.id.tv_cancel)?.setOnClickListener { dismiss() }
    }
}
