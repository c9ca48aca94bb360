/*
 * Type-checks each incoming intent and forwards only DeleteReply values downstream, preserving
 * order; others are ignored.
 */
package com.dorverio.tt.ui.post.detail

import app.post.detail.mvi.PostDetailIntent
import kotlinx.coroutines.flow.FlowCollector

class ToIntentResultDeleteReplyCollector(
    private val downstream: FlowCollector<PostDetailIntent.DeleteReply>,
) : FlowCollector<PostDetailIntent> {
    override suspend fun emit(value: PostDetailIntent) {
        if (value is PostDetailIntent.DeleteReply) {
            downstream.emit(value)
        }
    }
}
