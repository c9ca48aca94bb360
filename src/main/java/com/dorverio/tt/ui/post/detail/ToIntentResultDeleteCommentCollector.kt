/*
 * Type-checks each incoming intent and forwards only DeleteComment values downstream, preserving
 * order; others are ignored.
 */
package com.dorverio.tt.ui.post.detail

import app.post.detail.mvi.PostDetailIntent
import kotlinx.coroutines.flow.FlowCollector

class ToIntentResultDeleteCommentCollector(
    private val downstream: FlowCollector<PostDetailIntent.DeleteComment>,
) : FlowCollector<PostDetailIntent> {
    override suspend fun emit(value: PostDetailIntent) {
        if (value is PostDetailIntent.DeleteComment) {
            downstream.emit(value)
        }
    }
}
