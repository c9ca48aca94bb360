/*
 * Answers each back intent by handing the view model's custom recipe flow to the collector through
 * AppUtils.emitAll. No data is read from the intent.
 */
package com.dorverio.tt.ui.k28.feast

import app.feast.mvi.FeastEffect
import app.feast.mvi.FeastIntent
import app.feast.mvi.FeastReducer
import com.dorverio.dove.utils.AppUtils
import arrow.core.Either
import kotlinx.coroutines.flow.FlowCollector

// Each back intent switches to the view model's custom recipe flow.
class ReloadCustomRecipeFlatMap(private val vm: FeastVM) :
    suspend (FlowCollector<Either<FeastEffect, FeastReducer>>, FeastIntent.BackIntent) -> Unit {

    override suspend fun invoke(
        collector: FlowCollector<Either<FeastEffect, FeastReducer>>,
        value: FeastIntent.BackIntent
    ) {
        // The same flow property is read for every back intent, rather than a flow being built
        // from the intent.
        AppUtils.emitAll(collector, vm.reloadCustomRecipeFlow)
    }
}
