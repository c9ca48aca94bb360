package com.dorverio.tt.ui.post.detail

import app.post.detail.mvi.PostDetailIntent
import com.dorverio.dove.utils.AesUtil
import kotlinx.coroutines.flow.FlowCollector

class ClickBackFlow(private val vm: PostDetailVM) {
    /**
     * Back emits the view model's deletePostFlow property, a shared flow rather than a per-call
     * action.
     */
    suspend operator fun invoke(flow: FlowCollector<Any?>, intent: PostDetailIntent.ClickBack) {
        AesUtil.emitAll(flow, vm.deletePostFlow)
    }
}
