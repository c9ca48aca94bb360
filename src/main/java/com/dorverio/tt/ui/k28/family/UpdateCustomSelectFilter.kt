/*
 * Exposes only the UpdateCustomSelect intents of a source intent flow by wrapping the downstream
 * in a filtering collector.
 */
package com.dorverio.tt.ui.k28.family

import app.family.mvi.FamilyIntent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UpdateCustomSelectFilter(private val source: Flow<FamilyIntent>) : Flow<FamilyIntent.UpdateCustomSelect> {
    override suspend fun collect(collector: FlowCollector<FamilyIntent.UpdateCustomSelect>) {
        // Each collection collects the source again.
        source.collect(UpdateCustomSelectFilterCollector(collector))
    }
}
