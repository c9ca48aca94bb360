/*
 * Passes only PostEvent.RetryEvent values downstream; every other value, including null, is
 * dropped without emitting.
 */
package com.dorverio.tt.ui.post.create

import app.post.listener.PostEvent
import kotlinx.coroutines.flow.FlowCollector

class RetryEventCollector(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is PostEvent.RetryEvent) downstream.emit(value)
    }
}
