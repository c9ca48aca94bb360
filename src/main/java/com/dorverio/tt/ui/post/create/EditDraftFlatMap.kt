/*
 * Forwards the flow that vm.editDraftAction builds for an edit-draft event into the caller's
 * collector.
 */
package com.dorverio.tt.ui.post.create

import app.post.listener.PostEvent

import com.dorverio.dove.utils.AppUtils

import kotlinx.coroutines.flow.FlowCollector

class EditDraftFlatMap(private val vm: PostStatusVM) {
    suspend fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        // The cast throws on null or any other event type, then smart-casts value so dto is
        // reachable.
        value as PostEvent.EditDraftEvent
        AppUtils.emitAll(collector, vm.editDraftAction(value.dto))
    }
}
