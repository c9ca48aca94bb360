/*
 * Forwards every intent except refresh intents to the wrapped collector and drops refreshes;
 * NonRefreshIntentFlow installs it on an upstream flow.
 */
package com.dorverio.tt.ui.k28.feast

import app.feast.mvi.FeastIntent
import kotlinx.coroutines.flow.FlowCollector

class NonRefreshIntentCollector(
    private val downstream: FlowCollector<FeastIntent>
) : FlowCollector<FeastIntent> {

    override suspend fun emit(value: FeastIntent) {
        if (value !is FeastIntent.RefreshIntent) {
            downstream.emit(value)
        }
    }
}
