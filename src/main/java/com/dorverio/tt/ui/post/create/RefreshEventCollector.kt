/*
 * Passes only PostEvent.RefreshEvent values downstream; every other value, including null, is
 * dropped without emitting.
 */
package com.dorverio.tt.ui.post.create

import app.post.listener.PostEvent
import kotlinx.coroutines.flow.FlowCollector

class RefreshEventCollector(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is PostEvent.RefreshEvent) downstream.emit(value)
    }
}
