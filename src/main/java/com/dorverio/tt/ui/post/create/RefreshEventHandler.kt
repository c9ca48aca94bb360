package com.dorverio.tt.ui.post.create

import app.post.listener.PostEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class RefreshEventHandler(private val vm: PostStatusVM) {
    // Forwards everything from the query flow into the collector.
    suspend operator fun invoke(collector: FlowCollector<Any?>, event: PostEvent.RefreshEvent) {
        // Returns only after the query flow completes, and its exceptions reach the caller.
        collector.emitAll(vm.queryPostFlowFactory(true))
    }
}
