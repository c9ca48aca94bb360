package com.dorverio.tt.ui.category

import app.k29.state.VideoClickAction
import kotlinx.coroutines.flow.FlowCollector

class SpecialFilterCollector(
    private val downstream: FlowCollector<VideoClickAction>,
) : FlowCollector<VideoClickAction> {
    override suspend fun emit(value: VideoClickAction) {
        // Drops every LoadData action; all other actions pass through in order.
        if (value !is VideoClickAction.LoadData)
            downstream.emit(value)
    }
}
