/*
 * Applies the same filter as InitialEventCollector: only PostEvent.InitialEvent values reach the
 * downstream collector, and all other events are discarded.
 */
package com.dorverio.tt.ui.post.create

import app.post.listener.PostEvent
import kotlinx.coroutines.flow.FlowCollector

class ToIntentInitialEventCollector(private val downstream: FlowCollector<PostEvent.InitialEvent>) :
    FlowCollector<PostEvent> {

    override suspend fun emit(value: PostEvent) {
        if (value is PostEvent.InitialEvent) {
            downstream.emit(value)
        }
    }
}
