/*
 * Passes only PostEvent.EditDraftEvent values downstream; anything else, including null, is
 * dropped without emitting.
 */
package com.dorverio.tt.ui.post.create

import app.post.listener.PostEvent
import kotlinx.coroutines.flow.FlowCollector

class EditDraftEventCollector(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is PostEvent.EditDraftEvent) downstream.emit(value)
    }
}
