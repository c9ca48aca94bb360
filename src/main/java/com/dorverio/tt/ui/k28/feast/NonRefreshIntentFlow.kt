/*
 * Wraps an intent flow so collectors receive only non-refresh intents, by routing each upstream
 * emission through a new NonRefreshIntentCollector.
 */
package com.dorverio.tt.ui.k28.feast

import app.feast.mvi.FeastIntent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NonRefreshIntentFlow(
    private val upstream: Flow<FeastIntent>
) : Flow<FeastIntent> {

    override suspend fun collect(collector: FlowCollector<FeastIntent>) {
        upstream.collect(NonRefreshIntentCollector(collector))
    }
}
