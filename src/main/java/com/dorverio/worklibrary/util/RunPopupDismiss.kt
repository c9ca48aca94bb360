/*
 * Callback that resets the shared PopupDialogs.runPopupShown flag to false.
 */
package com.dorverio.worklibrary.util

import app.popup.PopupDialogs

object RunPopupDismiss:()->Unit {
    override fun invoke() {
        PopupDialogs.runPopupShown = false
    }
}
