/*
 * Each collect subscribes to upstream through a new IntentFlow7Collector, so only
 * UpdateCustomSelect values reach the caller.
 */
package com.dorverio.tt.ui.k28.feast

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IntentFlow7(private val upstream: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(IntentFlow7Collector(collector))
    }
}
