/*
 * Emits downstream only values that are PostDetailIntent.ClickLoadMoreReply; the type check also
 * fails for null, so nulls and other intents are dropped.
 */
package com.dorverio.tt.ui.post.detail

import app.post.detail.mvi.PostDetailIntent
import kotlinx.coroutines.flow.FlowCollector

class ClickLoadMoreReplyFilterCollector(private val downstream: FlowCollector<PostDetailIntent.ClickLoadMoreReply>) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is PostDetailIntent.ClickLoadMoreReply) {
            downstream.emit(value)
        }
    }
}
