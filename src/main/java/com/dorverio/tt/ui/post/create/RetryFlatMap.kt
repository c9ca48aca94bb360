package com.dorverio.tt.ui.post.create

import app.post.listener.PostEvent

import com.dorverio.dove.utils.AesUtil

import kotlinx.coroutines.flow.FlowCollector

class RetryFlatMap(private val vm: PostStatusVM) {
    suspend fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        // Throws ClassCastException for any non-RetryEvent; the event carries nothing else used
        // here.
        value as PostEvent.RetryEvent
        AesUtil.emitAll(collector, vm.queryPostFlowFactory(false))
    }
}
