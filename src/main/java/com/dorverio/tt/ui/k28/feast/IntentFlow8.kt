/*
 * Each collect subscribes to upstream through a new IntentFlow8Collector, so only InitIntent
 * values reach the caller.
 */
package com.dorverio.tt.ui.k28.feast

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IntentFlow8(private val upstream: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(IntentFlow8Collector(collector))
    }
}
