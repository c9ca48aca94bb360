/*
 * Maps a search click to the Back effect as a Left value. The event itself is not inspected.
 */
package com.dorverio.tt.ui.k28

import app.intent.contract.ItemClickEvent.ClickSearch
import app.intent.contract.StateReducer
import app.intent.contract.UiEffect
import arrow.core.Either

class ToIntentResultClickSearch {
    suspend operator fun invoke(event: ClickSearch): Either<UiEffect, StateReducer> = Either.Left(UiEffect.Back)
}
