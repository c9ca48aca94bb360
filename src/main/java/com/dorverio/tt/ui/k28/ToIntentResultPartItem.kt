package com.dorverio.tt.ui.k28

import app.intent.contract.ItemClickEvent
import app.intent.contract.StateReducer
import app.intent.contract.UiEffect
import f.a.a_2

suspend fun toIntentResultPartItem(event: ItemClickEvent.ClickPartItem): a_2<UiEffect, StateReducer> {
    // No store lookup: the clicked event's dto goes straight to detail.
    return a_2.a_3(UiEffect.NavVideoDetail(event.dto))
}
