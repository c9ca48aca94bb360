/*
 * Wraps a downstream collector and passes on only PostEvent.InitialEvent values, silently dropping
 * every other PostEvent it receives.
 */
package com.dorverio.tt.ui.post.create

import app.post.listener.PostEvent
import kotlinx.coroutines.flow.FlowCollector

class InitialEventCollector(private val downstream: FlowCollector<PostEvent.InitialEvent>) :
    FlowCollector<PostEvent> {

    override suspend fun emit(value: PostEvent) {
        if (value is PostEvent.InitialEvent) {
            downstream.emit(value)
        }
    }
}
