/*
 * Exposes only the Back intents of a source intent flow, as a cold flow.
 */
package com.dorverio.tt.ui.k28.family

import app.family.mvi.FamilyIntent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BackFilter(private val source: Flow<FamilyIntent>) : Flow<FamilyIntent.Back> {
    override suspend fun collect(collector: FlowCollector<FamilyIntent.Back>) {
        // Each collection collects the source again.
        source.collect(BackFilterCollector(collector))
    }
}
