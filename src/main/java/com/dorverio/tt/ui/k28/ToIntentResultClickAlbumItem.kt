/*
 * Turns an album item click into a navigation effect to album detail. The event is not read, and
 * NavAlbumDetail is built with null.
 */
package com.dorverio.tt.ui.k28

import app.intent.contract.ItemClickEvent.ClickAlbumItem
import app.intent.contract.StateReducer
import app.intent.contract.UiEffect
import arrow.core.Either

class ToIntentResultClickAlbumItem() {
    suspend operator fun invoke(event: ClickAlbumItem): Either<UiEffect, StateReducer> =
        Either.Left(UiEffect.NavAlbumDetail(null))
}
