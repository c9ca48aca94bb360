/*
 * Narrows an untyped upstream flow to its VideoClickAction.ClickMoreTasty values and forwards them
 * in arrival order; each collect wraps the collector in a new FilterCollector, so separate
 * collections share no state.
 */
package com.dorverio.tt.ui.k29

import app.k29.state.VideoClickAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilterIsInstance4(
    private val upstream: Flow<Any?>
) : Flow<VideoClickAction.ClickMoreTasty> {
    override suspend fun collect(collector: FlowCollector<VideoClickAction.ClickMoreTasty>) {
        upstream.collect(FilterCollector(collector))
    }

    class FilterCollector(
        private val downstream: FlowCollector<VideoClickAction.ClickMoreTasty>
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // Null and every other type are dropped silently; subclasses of ClickMoreTasty still pass
            // through.
            if (value is VideoClickAction.ClickMoreTasty) {
                // Upstream waits for this emit to return, so a slow collector paces upstream.
                downstream.emit(value)
            }
        }
    }
}
