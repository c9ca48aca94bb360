package com.dorverio.tt.ui.post.detail

import app.post.detail.mvi.PostDetailIntent
import com.dorverio.dove.utils.AesUtil
import kotlinx.coroutines.flow.FlowCollector

class ClickRetryFlow(private val vm: PostDetailVM) {
    /**
     * Retry emits the view model's likePostFlow property, a shared flow rather than a per-call
     * action.
     */
    suspend operator fun invoke(flow: FlowCollector<Any?>, intent: PostDetailIntent.ClickRetry) {
        AesUtil.emitAll(flow, vm.likePostFlow)
    }
}
