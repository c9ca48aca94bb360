/*
 * Exposes only the ClickRecipeItem intents of a source intent flow, filtering them in a wrapping
 * collector.
 */
package com.dorverio.tt.ui.k28.family

import app.family.mvi.FamilyIntent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ClickRecipeItemFilter(private val source: Flow<FamilyIntent>) : Flow<FamilyIntent.ClickRecipeItem> {
    override suspend fun collect(collector: FlowCollector<FamilyIntent.ClickRecipeItem>) {
        // Each collection collects the source again.
        source.collect(ClickRecipeItemFilterCollector(collector))
    }
}
