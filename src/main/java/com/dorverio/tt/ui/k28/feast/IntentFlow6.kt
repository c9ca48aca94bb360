/*
 * Each collect subscribes to upstream through a new IntentFlow6Collector wrapping the downstream
 * collector.
 */
package com.dorverio.tt.ui.k28.feast

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IntentFlow6(private val upstream: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(IntentFlow6Collector(collector))
    }
}
