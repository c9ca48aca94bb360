package com.dorverio.tt.ui.k28

import app.intent.contract.ItemClickEvent.ClickCategory
import app.intent.contract.StateReducer
import app.intent.contract.UiEffect
import f.a.a_2

class ToIntentResultClickCategory {
    /**
     * The event's content is not read; every category click yields Reload.
     */
    suspend operator fun invoke(event: ClickCategory): a_2<UiEffect, StateReducer> =
        a_2.a_3(UiEffect.Reload)
}
