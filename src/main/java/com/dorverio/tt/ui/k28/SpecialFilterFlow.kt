/*
 * Wraps an ItemClickEvent flow so that collecting it collects the source through
 * SpecialFilterCollector, which removes ClickBanner events.
 */
package com.dorverio.tt.ui.k28

import app.intent.contract.ItemClickEvent
import app.intent.contract.ItemClickEvent.ClickBanner
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 包装器，筛除 [ItemClickEvent]{@code .}[ClickBanner]
 *
 */
class SpecialFilterFlow(
    val source: Flow<ItemClickEvent>,
) : Flow<ItemClickEvent> {
    override suspend fun collect(collector: FlowCollector<ItemClickEvent>) {
        // A new filter collector for each collect call keeps separate collections independent of
        // one another.
        source.collect(SpecialFilterCollector(collector))
    }
}
