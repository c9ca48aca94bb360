/*
 * Full-screen popup base: once the library's dismiss has run, a non-null view tag is handed to
 * PopupUtils.removeTag as a string.
 */
package com.jaldetra.common.widgets.pop

import android.content.Context
import com.jaldetra.common.util.PopupUtils
import com.lxj.xpopup.impl.FullScreenPopupView

open class BaseFullPopup(context: Context) : FullScreenPopupView(context) {
    override fun onDismiss() {
        super.onDismiss()
        if (tag != null) {
            PopupUtils.removeTag(tag.toString())
        }
    }
}
