package com.dorverio.tt.ui.post.post

import app.post.action.PostImageEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the EmptyPostEvent that opens the screen (the counterpart of
 * FilterIsInstanceFlow2Collector and FilterIsInstanceFlow3Collector).
 */
class FilterIsInstanceFlow1Collector(private val downstream: FlowCollector<Any>) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        if (value is PostImageEvent.EmptyPostEvent) {
            downstream.emit(value)
        }
    }
}
