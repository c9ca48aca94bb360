/*
 * Every collect call runs its own upstream collection through a new RefreshEventCollector, so the
 * caller sees only refresh events.
 */
package com.dorverio.tt.ui.post.create

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RefreshEventFlow(private val upstream: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(RefreshEventCollector(collector))
    }
}
