package com.dorverio.tt.ui.k28

import app.intent.contract.ItemClickEvent.ClickSearch
import app.intent.contract.StateReducer
import app.intent.contract.UiEffect
import f.a.a_2

class ToIntentResultClickSearch {
    /**
     * The event is not read; this always yields the Back effect.
     */
    suspend operator fun invoke(event: ClickSearch): a_2<UiEffect, StateReducer> = a_2.a_3(UiEffect.Back)
}
