/*
 * Turns a retry click into a UI effect by looking up a tasty video in ContentStore; both outcomes
 * are returned as Either.Left.
 */
package com.dorverio.tt.ui.k28

import app.util.StringResolver
import app.content.ContentStore
import app.intent.contract.ItemClickEvent
import app.intent.contract.StateReducer
import app.intent.contract.UiEffect
import com.dorverio.tt.R
import arrow.core.Either

suspend fun toIntentResultRetry(event: ItemClickEvent.ClickRetry): Either<UiEffect, StateReducer> {
    val dto = ContentStore.getTastyVideo("1495694253852377090")
    val id = dto?.id
    // Without a usable video id only a toast is shown
    return if (id.isNullOrBlank()) {
        Either.Left(UiEffect.ShowToast(StringResolver.getStringSafe(R.string.data_empty)))
    } else {
        // dto cannot be null here, since a null dto gives a null id.
        Either.Left(UiEffect.NavToMoreVideo(dto!!))
    }
}
