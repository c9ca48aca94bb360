package com.dorverio.tt.ui.k28.family

import app.family.mvi.FamilyIntent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class ToIntentResultRefreshFlow(private val vm: FamilyVM) {

    suspend operator fun invoke(collector: FlowCollector<Any?>, intent: FamilyIntent.Refresh) {
        // The source is picked from the customized flag at intent time; later state changes don't
        // switch it.
        val flow = if (vm.state.value.customized)
            vm.queryAllCustomRecipeFlowFactory(true)
        else
            vm.queryAllRecommendFlowFactory(true)
        collector.emitAll(flow)
    }
}
