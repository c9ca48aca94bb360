package com.dorverio.tt.ui.post.detail

import app.post.detail.mvi.PostDetailIntent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReportCommentFlow(
    private val upstream: Flow<PostDetailIntent>,
) : Flow<PostDetailIntent.ReportComment> {
    override suspend fun collect(collector: FlowCollector<PostDetailIntent.ReportComment>) {
        // Wrapping the collector filters each emission as it arrives, with no intermediate
        // collection.
        upstream.collect(ReportCommentCollector(collector))
    }
}
