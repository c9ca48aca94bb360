/*
 * Wraps an untyped flow and forwards only LoadData actions downstream, keeping their upstream
 * order.
 */
package com.dorverio.tt.ui.k29

import app.k29.state.VideoClickAction
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ClickItemMFilter(private val upstream: Flow<Any?>) :
    Flow<Any?> {

    @InternalCoroutinesApi
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(object : FlowCollector<Any?> {
            override suspend fun emit(value: Any?) {
                // Values of any other type, and nulls, fail the is check and are not emitted.
                value.takeIf { it is VideoClickAction.LoadData }?.run { collector.emit(this) }
            }
        })
    }
}
