/*
 * Selects the VideoClickAction.ClickTastyItem values out of an upstream flow of any type; an
 * upstream with no such values gives an empty flow that still completes when upstream does.
 */
package com.dorverio.tt.ui.k29

import app.k29.state.VideoClickAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilterIsInstance9(
    private val upstream: Flow<Any?>
) : Flow<VideoClickAction.ClickTastyItem> {
    override suspend fun collect(collector: FlowCollector<VideoClickAction.ClickTastyItem>) {
        upstream.collect(FilterCollector(collector))
    }

    class FilterCollector(
        private val downstream: FlowCollector<VideoClickAction.ClickTastyItem>
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            if (value is VideoClickAction.ClickTastyItem) {
                // The smart cast from the is-check lets value go downstream typed as
                // ClickTastyItem without an explicit cast.
                downstream.emit(value)
            }
        }
    }
}
