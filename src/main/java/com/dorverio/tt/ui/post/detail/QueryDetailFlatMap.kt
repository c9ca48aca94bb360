package com.dorverio.tt.ui.post.detail

import app.post.detail.mvi.PostDetailIntent
import com.dorverio.dove.utils.AppUtils
import kotlinx.coroutines.flow.FlowCollector

class QueryDetailFlatMap(private val vm: PostDetailVM) {

    /**
     * Builds the detail query from intent.dto and passes the resulting flow, with collector, to
     * AppUtils.emitAll.
     */
    suspend operator fun invoke(
        collector: FlowCollector<@JvmSuppressWildcards Any?>,
        intent: PostDetailIntent.InitialData,
    ) {
        val f = vm.queryDetailAction(intent.dto)
        AppUtils.emitAll(collector, f)
    }

}
