/*
 * Narrows post-detail intents to ReportComment ones: each value is type-checked, matches are
 * forwarded downstream in order, and any other intent is dropped.
 */
package com.dorverio.tt.ui.post.detail

import app.post.detail.mvi.PostDetailIntent
import kotlinx.coroutines.flow.FlowCollector

class ReportCommentCollector(
    private val downstream: FlowCollector<PostDetailIntent.ReportComment>,
) : FlowCollector<PostDetailIntent> {
    override suspend fun emit(value: PostDetailIntent) {
        if (value is PostDetailIntent.ReportComment) {
            downstream.emit(value)
        }
    }
}
