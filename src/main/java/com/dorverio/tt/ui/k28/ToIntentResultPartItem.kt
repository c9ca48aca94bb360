/*
 * Maps a part-item click straight to that item's video detail screen, with no lookup.
 */
package com.dorverio.tt.ui.k28

import app.intent.contract.ItemClickEvent
import app.intent.contract.StateReducer
import app.intent.contract.UiEffect
import arrow.core.Either

suspend fun toIntentResultPartItem(event: ItemClickEvent.ClickPartItem): Either<UiEffect, StateReducer> {
    return Either.Left(UiEffect.NavVideoDetail(event.dto))
}
