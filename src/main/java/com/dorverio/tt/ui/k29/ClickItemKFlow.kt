/*
 * Each collect runs upstream through a fresh ClickItemKFlowCollector, so only ClickSlim actions
 * reach the caller.
 */
package com.dorverio.tt.ui.k29

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ClickItemKFlow(private val upstream: Flow<Any>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(ClickItemKFlowCollector(collector))
    }
}
