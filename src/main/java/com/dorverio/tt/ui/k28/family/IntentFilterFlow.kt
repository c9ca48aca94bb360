/*
 * Flow wrapper that removes Init intents by collecting upstream through IntentFilterCollector,
 * starting a fresh upstream collection per call.
 */
package com.dorverio.tt.ui.k28.family

import app.family.mvi.FamilyIntent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IntentFilterFlow(
    private val upstream: Flow<FamilyIntent>
) : Flow<FamilyIntent> {
    override suspend fun collect(collector: FlowCollector<FamilyIntent>) {
        upstream.collect(IntentFilterCollector(collector))
    }
}
