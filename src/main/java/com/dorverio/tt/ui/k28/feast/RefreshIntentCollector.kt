/*
 * Forwards only refresh intents to the wrapped collector and drops every other value;
 * RefreshIntentFlow uses it as a filter.
 */
package com.dorverio.tt.ui.k28.feast

import app.feast.mvi.FeastIntent
import kotlinx.coroutines.flow.FlowCollector

class RefreshIntentCollector(
    private val downstream: FlowCollector<Any>
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        if (value is FeastIntent.RefreshIntent) {
            downstream.emit(value)
        }
    }
}
