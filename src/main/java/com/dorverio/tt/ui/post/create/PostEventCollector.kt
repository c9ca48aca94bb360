package com.dorverio.tt.ui.post.create

import app.post.listener.PostEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the screen's intents (PostEvent) and drops anything else, in upstream order.
 */
class PostEventCollector(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is PostEvent) {
            downstream.emit(value)
        }
    }
}
