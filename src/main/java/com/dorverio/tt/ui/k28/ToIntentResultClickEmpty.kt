package com.dorverio.tt.ui.k28

import app.intent.contract.ItemClickEvent.ClickEmpty
import app.intent.contract.StateReducer
import app.intent.contract.UiEffect
import f.a.a_2

class ToIntentResultClickEmpty {
    /**
     * The event is not read; this always yields the Finish effect.
     */
    suspend operator fun invoke(event: ClickEmpty): a_2<UiEffect, StateReducer> = a_2.a_3(UiEffect.Finish)
}
