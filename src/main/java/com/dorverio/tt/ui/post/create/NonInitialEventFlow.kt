/*
 * Exposes the upstream PostEvent flow without its InitialEvent values by wrapping each collector
 * in a NonInitialEventCollector when collection starts.
 */
package com.dorverio.tt.ui.post.create

import app.post.listener.PostEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NonInitialEventFlow(private val upstream: Flow<PostEvent>) : Flow<PostEvent> {

    override suspend fun collect(collector: FlowCollector<PostEvent>) {
        return upstream.collect(NonInitialEventCollector(collector))
    }
}
