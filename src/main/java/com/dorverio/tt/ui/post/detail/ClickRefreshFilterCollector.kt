/*
 * Forwards a value downstream only when it is a PostDetailIntent.ClickRefresh; null and every
 * other type are ignored, and nothing is emitted for them.
 */
package com.dorverio.tt.ui.post.detail

import app.post.detail.mvi.PostDetailIntent
import kotlinx.coroutines.flow.FlowCollector

class ClickRefreshFilterCollector(private val downstream: FlowCollector<PostDetailIntent.ClickRefresh>) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is PostDetailIntent.ClickRefresh) {
            downstream.emit(value)
        }
    }
}
