/*
 * Turns a recipe-code click into a stream of effects and reducers. The view model builds a flow
 * from the clicked ids, and AppUtils.emitAll feeds that flow to the collector.
 */
package com.dorverio.tt.ui.k28.feast

import app.feast.mvi.FeastEffect
import app.feast.mvi.FeastIntent
import app.feast.mvi.FeastReducer
import com.dorverio.dove.utils.AppUtils
import arrow.core.Either
import kotlinx.coroutines.flow.FlowCollector

// Each recipe code click switches to the flow queried for its ids.
class BuildMultiRecipeFlatMap(private val vm: FeastVM) :
    suspend (FlowCollector<Either<FeastEffect, FeastReducer>>, FeastIntent.ClickRecipeCode) -> Unit {

    override suspend fun invoke(
        collector: FlowCollector<Either<FeastEffect, FeastReducer>>,
        value: FeastIntent.ClickRecipeCode
    ) {
        // Only value.ids is read from the intent, and the collector is passed on unchanged.
        AppUtils.emitAll(collector, vm.queryRecipeCodeFlow(value.ids))
    }
}
