/*
 * Narrows an upstream PostEvent flow to its InitialEvent values by collecting the upstream through
 * a new InitialEventCollector on every collect.
 */
package com.dorverio.tt.ui.post.create

import app.post.listener.PostEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InitialEventFlow(private val upstream: Flow<PostEvent>) : Flow<PostEvent.InitialEvent> {

    override suspend fun collect(collector: FlowCollector<PostEvent.InitialEvent>) {
        return upstream.collect(InitialEventCollector(collector))
    }

}
