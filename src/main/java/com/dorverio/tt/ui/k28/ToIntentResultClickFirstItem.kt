package com.dorverio.tt.ui.k28

import app.intent.contract.ItemClickEvent.ClickFirstItem
import app.intent.contract.StateReducer
import app.intent.contract.UiEffect
import f.a.a_2

class ToIntentResultClickFirstItem {
    /**
     * Always an effect, never a reducer; the clicked item's dto goes to NavVideoDetail.
     */
    suspend operator fun invoke(event: ClickFirstItem): a_2<UiEffect, StateReducer> =
        a_2.a_3(UiEffect.NavVideoDetail(event.dto))
}
