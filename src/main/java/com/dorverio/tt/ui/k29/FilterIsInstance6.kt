/*
 * Exposes only the VideoClickAction.ClickMorePart items of an untyped upstream flow; collecting it
 * collects upstream once through a new FilterCollector.
 */
package com.dorverio.tt.ui.k29

import app.k29.state.VideoClickAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilterIsInstance6(
    private val upstream: Flow<Any?>
) : Flow<VideoClickAction.ClickMorePart> {
    override suspend fun collect(collector: FlowCollector<VideoClickAction.ClickMorePart>) {
        upstream.collect(FilterCollector(collector))
    }

    class FilterCollector(
        private val downstream: FlowCollector<VideoClickAction.ClickMorePart>
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            if (value is VideoClickAction.ClickMorePart) {
                // An exception thrown by downstream here is thrown back into upstream's emit call.
                downstream.emit(value)
            }
        }
    }
}
