/*
 * Centre popup base that caps its width at 380 dp and, after dismissal, removes any non-null tag
 * through PopupUtils.
 */
package com.jaldetra.common.widgets.pop

import android.content.Context
import com.jaldetra.common.util.PopupUtils
import com.lxj.xpopup.core.CenterPopupView
import me.jessyan.autosize.utils.AutoSizeUtils

open class BaseCenterPopup(context: Context) : CenterPopupView(context) {

    override fun getMaxWidth(): Int {
        // The 380 dp cap is converted to pixels through the popup's context.
        return AutoSizeUtils.dp2px(context, 380f)
    }

    override fun onDismiss() {
        super.onDismiss()
        if (tag != null) {
            PopupUtils.removeTag(tag.toString())
        }
    }
}
