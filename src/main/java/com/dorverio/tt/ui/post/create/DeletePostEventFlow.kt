/*
 * Every collect call runs its own upstream collection through a new DeletePostEventCollector, so
 * the caller sees only delete events.
 */
package com.dorverio.tt.ui.post.create

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeletePostEventFlow(private val upstream: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(DeletePostEventCollector(collector))
    }
}
