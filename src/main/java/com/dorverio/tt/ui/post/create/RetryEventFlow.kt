/*
 * Every collect call runs its own upstream collection through a new RetryEventCollector, so the
 * caller sees only retry events.
 */
package com.dorverio.tt.ui.post.create

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RetryEventFlow(private val upstream: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(RetryEventCollector(collector))
    }
}
