package com.dorverio.tt.ui.k28.family

import app.family.mvi.FamilyIntent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class ToIntentResultRetryFlow(private val vm: FamilyVM) {

    suspend operator fun invoke(collector: FlowCollector<Any?>, intent: FamilyIntent.Retry) {
        // Retry always reloads custom recipes, whatever the customized flag in state.
        val flow = vm.reloadCustomRecipeFlow
        collector.emitAll(flow)
    }
}
