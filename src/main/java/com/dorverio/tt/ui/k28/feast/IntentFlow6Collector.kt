/*
 * Works as a filter step in a flow of untyped values, forwarding each match to the wrapped
 * collector in upstream order.
 */
package com.dorverio.tt.ui.k28.feast

import app.feast.mvi.FeastIntent
import kotlinx.coroutines.flow.FlowCollector

// Passes only ClickRecipeItem intents downstream.
class IntentFlow6Collector(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Null and every other value are dropped without suspending.
        if(value is FeastIntent.ClickRecipeItem) {
            downstream.emit(value)
        }
    }
}
