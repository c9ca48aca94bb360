/*
 * Exposes only the Retry intents of a source intent flow by wrapping the downstream collector.
 */
package com.dorverio.tt.ui.k28.family

import app.family.mvi.FamilyIntent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RetryFilter(private val source: Flow<FamilyIntent>) : Flow<FamilyIntent.Retry> {
    override suspend fun collect(collector: FlowCollector<FamilyIntent.Retry>) {
        // Each collection collects the source again.
        source.collect(RetryFilterCollector(collector))
    }
}
