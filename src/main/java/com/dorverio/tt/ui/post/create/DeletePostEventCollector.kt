/*
 * Passes only PostEvent.DeletePostEvent values on to the wrapped collector; every other value,
 * null included, is dropped without emitting.
 */
package com.dorverio.tt.ui.post.create

import app.post.listener.PostEvent
import kotlinx.coroutines.flow.FlowCollector

class DeletePostEventCollector(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is PostEvent.DeletePostEvent) downstream.emit(value)
    }
}
