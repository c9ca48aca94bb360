/*
 * Shows a centered lock popup at most 400 dp wide. Its open button runs onActivateNow and then
 * dismisses, while the cancel icon only dismisses.
 */
package com.dorverio.worklibrary.widgets.pop

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.jaldetra.common.widgets.pop.BaseCenterPopup
import com.dorverio.worklibrary.R
import sdk.config.AppContextHolder

@SuppressLint("ViewConstructor")
class LockingPopup(context: Context, private val onActivateNow: () -> Unit) : BaseCenterPopup(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.popup_locking
    }

    override fun getMaxWidth(): Int {
        return AppContextHolder.dpToPx(400f)
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.bt_open).setOnClickListener {
            // The callback runs before the popup is dismissed.
            onActivateNow()
            dismiss()
        }
        findViewById<View>(R.id.iv_cancel).setOnClickListener {
            dismiss()
        }
    }
}
