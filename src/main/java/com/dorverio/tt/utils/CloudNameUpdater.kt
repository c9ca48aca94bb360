/*
 * Sets the floating view's title to the cloud recipe's default name. It falls back to the device
 * run name when there is no cloud recipe or it has no default name.
 */
package com.dorverio.tt.utils

import androidx.appcompat.widget.AppCompatTextView
import com.dorverio.tt.R
import com.dorverio.worklibrary.util.DeviceManager
import com.imuxuan.floatingview.FloatingView

object CloudNameUpdater : (() -> Unit) {
  override fun invoke() {
    val a = DeviceManager.getInstance().cloudRecipe?.defaultName ?: DeviceManager.getInstance().getRunName() // cloud
    // No-op without a floating view.
    FloatingView.get().view?.findViewById<AppCompatTextView>(R.id.tv_title)?.run { text = a }
  }
}
