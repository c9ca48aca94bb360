package com.dorverio.tt.ui.category

import app.k29.state.VideoClickAction
import kotlinx.coroutines.flow.FlowCollector

class SpecialFilterIsInstanceCollector(
    private val downstream: FlowCollector<Any>
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // Keeps only LoadData; values of any other type are dropped.
        if (value is VideoClickAction.LoadData)
            downstream.emit(value)
    }
}
