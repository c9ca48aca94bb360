/*
 * Handles a retry by forwarding the view model's custom-recipe reload flow into the given
 * collector, without reading the intent.
 */
package com.dorverio.tt.ui.k28.family

import app.family.mvi.FamilyEffect
import app.family.mvi.FamilyIntent
import app.family.mvi.FamilyUpdate
import arrow.core.Either
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class ToIntentResultRetryFlow(private val vm: FamilyVM) {

    suspend operator fun invoke(collector: FlowCollector<Either<FamilyEffect, FamilyUpdate>>, intent: FamilyIntent.Retry) {
        val flow = vm.reloadCustomRecipeFlow
        // Suspends until that flow completes or fails.
        collector.emitAll(flow)
    }
}
