/*
 * Answers a retry event by forwarding a fresh flow from vm.queryPostFlowFactory into the caller's
 * collector.
 */
package com.dorverio.tt.ui.post.create

import app.post.listener.PostEvent

import com.dorverio.dove.utils.AppUtils

import kotlinx.coroutines.flow.FlowCollector

class RetryFlatMap(private val vm: PostStatusVM) {
    suspend fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        // The cast only checks the type; the event carries nothing the query uses.
        value as PostEvent.RetryEvent
        AppUtils.emitAll(collector, vm.queryPostFlowFactory(false))
    }
}
