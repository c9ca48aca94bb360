/*
 * Boolean callback that, only when passed true, shows a popup with a title, content and left and
 * right button texts, and attaches a ModifyDialogCallback to it.
 */
package com.dorverio.tt.base

import app.popup.PopupDialogs
import app.util.StringResolver

class ModifyDialogHandler(private val activity: BaseAppActivity) : Function1<Boolean, Unit> {
    override fun invoke(param: Boolean) {
        if (param) {
            val dialogs = PopupDialogs
            val callback = ModifyDialogCallback(activity)
            // The dialog type is 1; the button texts use the same resources as the collect dialog,
            // and the listener sends true or false through sendDialogModifyConfirm.
            dialogs.show(
                activity,
                1,
                title = StringResolver.getStringSafe(2131886615),
                content = StringResolver.getStringSafe(2131886614),
                leftText = StringResolver.getStringSafe(2131886736),
                rightText = StringResolver.getStringSafe(2131886725),
                listener = callback
            )
        }
    }
}
