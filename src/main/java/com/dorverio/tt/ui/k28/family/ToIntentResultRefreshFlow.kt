/*
 * Handles a refresh by forwarding every result of one view-model query into the given collector.
 */
package com.dorverio.tt.ui.k28.family

import app.family.mvi.FamilyEffect
import app.family.mvi.FamilyIntent
import app.family.mvi.FamilyUpdate
import arrow.core.Either
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class ToIntentResultRefreshFlow(private val vm: FamilyVM) {

    suspend operator fun invoke(collector: FlowCollector<Either<FamilyEffect, FamilyUpdate>>, intent: FamilyIntent.Refresh) {
        // The mode is read once when the refresh starts, so a later mode change doesn't switch the
        // running query.
        val flow = if (vm.state.value.isCustom)
            vm.queryAllCustomRecipeFlow(true)
        else
            vm.queryAllRecommendFlow(true)
        collector.emitAll(flow)
    }
}
