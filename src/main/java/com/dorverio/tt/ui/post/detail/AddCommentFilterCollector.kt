/*
 * Passes each PostDetailIntent.AddComment to the downstream collector and skips every other value,
 * including null, without emitting anything for it.
 */
package com.dorverio.tt.ui.post.detail

import app.post.detail.mvi.PostDetailIntent
import kotlinx.coroutines.flow.FlowCollector

class AddCommentFilterCollector(private val downstream: FlowCollector<PostDetailIntent.AddComment>) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is PostDetailIntent.AddComment) {
            downstream.emit(value)
        }
    }
}
