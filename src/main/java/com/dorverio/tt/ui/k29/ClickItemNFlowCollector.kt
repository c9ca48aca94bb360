/*
 * Forwards only VideoClickAction.Refresh values to downstream, suspending until it takes them;
 * every other value is silently dropped.
 */
package com.dorverio.tt.ui.k29

import app.k29.state.VideoClickAction
import kotlinx.coroutines.flow.FlowCollector

class ClickItemNFlowCollector(private val downstream: FlowCollector<Any>) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        if (value is VideoClickAction.Refresh) {
            downstream.emit(value)
        }
    }
}
