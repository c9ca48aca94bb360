/*
 * Sets the floating view's title to the simple recipe's name. It falls back to the device run name
 * when there is no simple recipe or it has no name.
 */
package com.dorverio.tt.utils

import androidx.appcompat.widget.AppCompatTextView
import com.dorverio.tt.R
import com.dorverio.worklibrary.util.DeviceManager
import com.imuxuan.floatingview.FloatingView

object QuickNameUpdater : (() -> Unit) {
  override fun invoke() {
    val a = DeviceManager.getInstance().simpleRecipe?.name ?: DeviceManager.getInstance().getRunName() // quick
    // No-op without a floating view.
    FloatingView.get().view?.findViewById<AppCompatTextView>(R.id.tv_title)?.run { text = a }
  }
}
