package com.dorverio.tt.utils

import androidx.appcompat.widget.AppCompatTextView
import com.dorverio.tt.R
import com.dorverio.worklibrary.util.DeviceManager
import com.imuxuan.floatingview.FloatingView

object QuickNameUpdater : (() -> Unit) {
  override fun invoke() {
    // Falls back to runName when the quick recipe or its name is null.
    val a = DeviceManager.getInstance().quickRecipe?.name ?: DeviceManager.getInstance().runName // quick
    // No-op without a float container or tvTitle.
    FloatingView.get().container?.findViewById<AppCompatTextView>(R.id.tvTitle)?.run { text = a }
  }
}
