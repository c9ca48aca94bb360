/*
 * Boolean callback that, only when passed true, shows a popup with a title, content and left and
 * right button texts, and attaches a CollectDialogCallback to it.
 */
package com.dorverio.tt.base

import app.popup.PopupDialogs
import app.util.StringResolver

class CollectDialogHandler(private val activity: BaseAppActivity) : Function1<Boolean, Unit> {
    override fun invoke(param: Boolean) {
        if (param) {
            val dialogs = PopupDialogs
            val callback = CollectDialogCallback(activity)
            // The dialog type is 2, and each text comes from getStringSafe; the listener's onStart
            // and onStop send true and false through sendDialogCollectConfirm.
            dialogs.show(
                activity,
                2,
                title = StringResolver.getStringSafe(2131886602),
                content = StringResolver.getStringSafe(2131886608),
                leftText = StringResolver.getStringSafe(2131886736),
                rightText = StringResolver.getStringSafe(2131886725),
                listener = callback
            )
        }
    }
}
