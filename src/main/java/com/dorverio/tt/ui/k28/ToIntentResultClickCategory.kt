/*
 * Maps a category click to the Reload effect, always as a Left, so SendSingleEventCollector sends
 * it and emits Identity.
 */
package com.dorverio.tt.ui.k28

import app.intent.contract.ItemClickEvent.ClickCategory
import app.intent.contract.StateReducer
import app.intent.contract.UiEffect
import arrow.core.Either

class ToIntentResultClickCategory {
    suspend operator fun invoke(event: ClickCategory): Either<UiEffect, StateReducer> =
        Either.Left(UiEffect.Reload)
}
