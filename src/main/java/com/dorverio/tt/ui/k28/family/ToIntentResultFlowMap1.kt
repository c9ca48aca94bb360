/*
 * Turns each recipe-item click into a Left effect that opens the detail page for that item, never
 * a Right state update.
 */
package com.dorverio.tt.ui.k28.family

import app.family.mvi.FamilyEffect
import app.family.mvi.FamilyIntent
import arrow.core.Either
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ToIntentResultFlowMap1(private val upstream: Flow<FamilyIntent.ClickRecipeItem>) {

    operator fun invoke() =
        upstream.map {
            Either.Left(FamilyEffect.ToDetailPage(it.item))
        }
}
