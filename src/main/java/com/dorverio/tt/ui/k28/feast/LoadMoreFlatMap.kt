/*
 * Handles LoadMoreIntent by passing one of two view-model queries, together with the collector, to
 * AppUtils.emitAll.
 */
package com.dorverio.tt.ui.k28.feast

import app.feast.mvi.FeastEffect
import app.feast.mvi.FeastIntent
import app.feast.mvi.FeastReducer
import arrow.core.Either
import com.dorverio.dove.utils.AppUtils
import kotlinx.coroutines.flow.FlowCollector

class LoadMoreFlatMap(private val vm: FeastVM) {
    suspend operator fun invoke(collector: FlowCollector<Either<FeastEffect, FeastReducer>>, intent: FeastIntent.LoadMoreIntent) {
        // Loads the next page of whichever list is currently shown.
        val flow = if(vm.states.value.isCustom) vm.queryAllCustomRecipeFlow(true) else vm.queryAllRecommendFlow(true)
        // isCustom is read once per intent, so true selects queryAllCustomRecipeFlow(true), and a
        // later state change does not switch the chosen flow.
        AppUtils.emitAll(collector, flow)
    }
}
