/*
 * Maps an empty-area click to the Finish effect as a Left value, without reading the event.
 */
package com.dorverio.tt.ui.k28

import app.intent.contract.ItemClickEvent.ClickEmpty
import app.intent.contract.StateReducer
import app.intent.contract.UiEffect
import arrow.core.Either

class ToIntentResultClickEmpty {
    suspend operator fun invoke(event: ClickEmpty): Either<UiEffect, StateReducer> = Either.Left(UiEffect.Finish)
}
