/*
 * Bottom popup base that, after the library's own dismiss handling, passes a non-null view tag to
 * PopupUtils.removeTag as a string.
 */
package com.jaldetra.common.widgets.pop

import android.content.Context
import com.jaldetra.common.util.PopupUtils
import com.lxj.xpopup.core.BottomPopupView

open class BaseBottomPopup(context: Context) : BottomPopupView(context) {
    override fun onDismiss() {
        super.onDismiss()
        if (tag != null) {
            PopupUtils.removeTag(tag.toString())
        }
    }
}
