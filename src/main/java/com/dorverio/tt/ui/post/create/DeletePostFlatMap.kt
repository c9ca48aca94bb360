/*
 * Forwards the flow that vm.deletePostAction builds for a delete event into the caller's
 * collector.
 */
package com.dorverio.tt.ui.post.create

import app.post.listener.PostEvent

import com.dorverio.dove.utils.AppUtils

import kotlinx.coroutines.flow.FlowCollector

class DeletePostFlatMap(private val vm: PostStatusVM) {
    suspend fun invoke(collector: FlowCollector<Any?>, value: Any?){
        // The cast throws on null or any other event type, then smart-casts value so dto is
        // reachable.
        value as PostEvent.DeletePostEvent
        AppUtils.emitAll(collector, vm.deletePostAction(value.dto))
    }
}
