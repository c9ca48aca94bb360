package com.dorverio.tt.base

import app.popup.PopupDialogs
import app.util.m_2

class CollectDialogHandler(private val activity: BaseAppActivity) : Function1<Boolean, Unit> {
    override fun invoke(param: Boolean) {
        // Nothing is shown on false. The callback handles both buttons, so either choice is sent
        // through DoveSender.
        if (param) {
            val dialogs = PopupDialogs
            val callback = CollectDialogCallback(activity)
            dialogs.show(
                activity,
                2,
                title = m_2.a(2131886602),
                content = m_2.a(2131886608),
                leftText = m_2.a(2131886736),
                rightText = m_2.a(2131886725),
                listener = callback
            )
        }
    }
}
