/*
 * The opposite of InitialEventCollector: it forwards every PostEvent downstream except
 * InitialEvent values, which it drops.
 */
package com.dorverio.tt.ui.post.create

import app.post.listener.PostEvent
import kotlinx.coroutines.flow.FlowCollector

class NonInitialEventCollector(private val downstream: FlowCollector<PostEvent>) :
    FlowCollector<PostEvent> {

    override suspend fun emit(value: PostEvent) {
        if (value !is PostEvent.InitialEvent) {
            downstream.emit(value)
        }
    }
}
