/*
 * A lazy flow that, when collected, collects upstream through IntentFilterClickLoadMoreCollector,
 * so only ClickLoadMore events reach the collector.
 */
package com.dorverio.tt.ui.k28

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IntentFilterClickLoadMore(val upstream: Flow<*>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(IntentFilterClickLoadMoreCollector(collector))
    }
}
