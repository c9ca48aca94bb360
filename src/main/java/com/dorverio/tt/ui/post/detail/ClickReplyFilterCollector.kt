/*
 * Emits each PostDetailIntent.ClickReply to the downstream collector unchanged; any other value,
 * and null, fails the type check and is skipped.
 */
package com.dorverio.tt.ui.post.detail

import app.post.detail.mvi.PostDetailIntent
import kotlinx.coroutines.flow.FlowCollector

class ClickReplyFilterCollector(private val downstream: FlowCollector<PostDetailIntent.ClickReply>) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is PostDetailIntent.ClickReply) {
            downstream.emit(value)
        }
    }
}
