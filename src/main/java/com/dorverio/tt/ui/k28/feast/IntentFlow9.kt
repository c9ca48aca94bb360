/*
 * Each collect subscribes to upstream through a new IntentFlow9Collector, so only ClickRecipeCode
 * values reach the caller.
 */
package com.dorverio.tt.ui.k28.feast

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IntentFlow9(private val upstream: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(IntentFlow9Collector(collector))
    }
}
