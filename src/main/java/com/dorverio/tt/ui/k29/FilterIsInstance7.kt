/*
 * Filters an upstream flow of any values down to VideoClickAction.ClickPartItem, keeping arrival
 * order and holding no state between emissions.
 */
package com.dorverio.tt.ui.k29

import app.k29.state.VideoClickAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilterIsInstance7(
    private val upstream: Flow<Any?>
) : Flow<VideoClickAction.ClickPartItem> {
    override suspend fun collect(collector: FlowCollector<VideoClickAction.ClickPartItem>) {
        // Collection of this flow ends when upstream completes or fails, because it simply awaits
        // upstream.collect.
        upstream.collect(FilterCollector(collector))
    }

    class FilterCollector(
        private val downstream: FlowCollector<VideoClickAction.ClickPartItem>
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            if (value is VideoClickAction.ClickPartItem) {
                downstream.emit(value)
            }
        }
    }
}
