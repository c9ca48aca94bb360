/*
 * Forwards values that are PostImageEvent.PostDraftEvent to the downstream collector and silently
 * drops every other value, without throwing.
 */
package com.dorverio.tt.ui.post.post

import app.post.action.PostImageEvent
import kotlinx.coroutines.flow.FlowCollector

class FilterIsInstanceFlow3Collector(private val downstream:FlowCollector<Any>) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        if(value is PostImageEvent.PostDraftEvent) {
            downstream.emit(value)
        }
    }
}
