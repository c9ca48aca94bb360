/*
 * Keeps only the VideoClickAction.ClickMoreFirst values from an upstream flow of any type and
 * forwards each one as it arrives.
 */
package com.dorverio.tt.ui.k29

import app.k29.state.VideoClickAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilterIsInstance5(
    private val upstream: Flow<Any?>
) : Flow<VideoClickAction.ClickMoreFirst> {
    override suspend fun collect(collector: FlowCollector<VideoClickAction.ClickMoreFirst>) {
        upstream.collect(FilterCollector(collector))
    }

    class FilterCollector(
        private val downstream: FlowCollector<VideoClickAction.ClickMoreFirst>
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // The is-check smart-casts value, so it goes downstream with the narrowed type and
            // needs no explicit cast.
            if (value is VideoClickAction.ClickMoreFirst) {
                downstream.emit(value)
            }
        }
    }
}
