/*
 * Every collect call runs its own upstream collection, routing each value through a
 * PostEventCollector wrapped around the caller's collector.
 */
package com.dorverio.tt.ui.post.create

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PostEventFlow(private val upstream: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(PostEventCollector(collector))
    }
}
