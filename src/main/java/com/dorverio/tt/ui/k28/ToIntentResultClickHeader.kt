/*
 * Maps a header click to the Close effect. The result is always a Left, never a state reducer.
 */
package com.dorverio.tt.ui.k28

import app.intent.contract.ItemClickEvent.ClickHeader
import app.intent.contract.StateReducer
import app.intent.contract.UiEffect
import arrow.core.Either

class ToIntentResultClickHeader {
    suspend operator fun invoke(event: ClickHeader): Either<UiEffect, StateReducer> =
        Either.Left(UiEffect.Close)
}
