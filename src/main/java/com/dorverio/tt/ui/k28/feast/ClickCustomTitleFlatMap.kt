/*
 * Handles a ClickCustomTitle intent by passing the collector and the view model's
 * pickCustomRecipeFlow to AppUtils.emitAll, so its results join the same Either stream.
 */
package com.dorverio.tt.ui.k28.feast

import app.feast.mvi.FeastEffect
import app.feast.mvi.FeastIntent
import app.feast.mvi.FeastReducer
import arrow.core.Either
import com.dorverio.dove.utils.AppUtils
import kotlinx.coroutines.flow.FlowCollector

class ClickCustomTitleFlatMap(private val vm: FeastVM) {
    suspend operator fun invoke(collector: FlowCollector<Either<FeastEffect, FeastReducer>>, intent: FeastIntent.ClickCustomTitle) {
        AppUtils.emitAll(collector, vm.pickCustomRecipeFlow)
    }
}
