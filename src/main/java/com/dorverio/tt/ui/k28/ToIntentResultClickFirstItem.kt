/*
 * Maps a first-item click to a NavVideoDetail effect that carries the event's dto, returned as a
 * Left for effect sending.
 */
package com.dorverio.tt.ui.k28

import app.intent.contract.ItemClickEvent.ClickFirstItem
import app.intent.contract.StateReducer
import app.intent.contract.UiEffect
import arrow.core.Either

class ToIntentResultClickFirstItem {
    suspend operator fun invoke(event: ClickFirstItem): Either<UiEffect, StateReducer> =
        Either.Left(UiEffect.NavVideoDetail(event.dto))
}
