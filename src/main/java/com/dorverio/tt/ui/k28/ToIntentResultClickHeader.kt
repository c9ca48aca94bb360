package com.dorverio.tt.ui.k28

import app.intent.contract.ItemClickEvent.ClickHeader
import app.intent.contract.StateReducer
import app.intent.contract.UiEffect
import f.a.a_2

class ToIntentResultClickHeader {
    /**
     * Every header click yields the Close effect; no reducer comes from here.
     */
    suspend operator fun invoke(event: ClickHeader): a_2<UiEffect, StateReducer> =
        a_2.a_3(UiEffect.Close)
}
