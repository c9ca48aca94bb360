package com.dorverio.tt.ui.post.create

import app.post.listener.PostEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class InitialEventHandler(private val vm: PostStatusVM) {
    // Forwards everything from the flow built for the event's status into the collector.
    suspend operator fun invoke(collector: FlowCollector<Any?>, event: PostEvent.InitialEvent) {
        // Suspends until that flow completes, so a flow that never ends keeps this call from
        // returning.
        collector.emitAll(vm.initFlowFactory(event.postStatus))
    }
}
