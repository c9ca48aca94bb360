/*
 * Handles a ClickRecommendTitle intent by calling queryRecommendRecipeFlow(true) on the view model
 * at each invocation and passing that flow with the collector to AppUtils.emitAll.
 */
package com.dorverio.tt.ui.k28.feast

import app.feast.mvi.FeastEffect
import app.feast.mvi.FeastIntent
import app.feast.mvi.FeastReducer
import arrow.core.Either
import com.dorverio.dove.utils.AppUtils
import kotlinx.coroutines.flow.FlowCollector

class ClickRecommendTitleFlatMap(private val vm: FeastVM) {
    suspend operator fun invoke(collector: FlowCollector<Either<FeastEffect, FeastReducer>>, intent: FeastIntent.ClickRecommendTitle) {
        AppUtils.emitAll(collector, vm.queryRecommendRecipeFlow(true))
    }
}
