/*
 * Hands each PostDetailIntent.ReportReply on to the downstream collector as is; values of other
 * types and null fail the check and are dropped.
 */
package com.dorverio.tt.ui.post.detail

import app.post.detail.mvi.PostDetailIntent
import kotlinx.coroutines.flow.FlowCollector

class ReportReplyFilterCollector(private val downstream: FlowCollector<PostDetailIntent.ReportReply>) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is PostDetailIntent.ReportReply) {
            downstream.emit(value)
        }
    }
}
