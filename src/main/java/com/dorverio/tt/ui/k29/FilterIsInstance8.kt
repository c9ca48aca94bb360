/*
 * Passes through only the VideoClickAction.ClickAlbumItem values from an untyped upstream flow,
 * and each collect starts its own upstream collection with a fresh FilterCollector.
 */
package com.dorverio.tt.ui.k29

import app.k29.state.VideoClickAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilterIsInstance8(
    private val upstream: Flow<Any?>
) : Flow<VideoClickAction.ClickAlbumItem> {
    override suspend fun collect(collector: FlowCollector<VideoClickAction.ClickAlbumItem>) {
        upstream.collect(FilterCollector(collector))
    }

    class FilterCollector(
        private val downstream: FlowCollector<VideoClickAction.ClickAlbumItem>
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            if (value is VideoClickAction.ClickAlbumItem) {
                // Upstream's emit does not return until this downstream emit finishes, so a slow
                // collector paces upstream.
                downstream.emit(value)
            }
        }
    }
}
