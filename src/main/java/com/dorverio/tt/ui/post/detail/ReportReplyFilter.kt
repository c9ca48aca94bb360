/*
 * Narrows an untyped upstream flow to PostDetailIntent.ReportReply values by collecting it through
 * ReportReplyFilterCollector, which discards all non-matching elements.
 */
package com.dorverio.tt.ui.post.detail

import app.post.detail.mvi.PostDetailIntent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReportReplyFilter(private val upstream: Flow<Any?>) : Flow<PostDetailIntent.ReportReply> {
    override suspend fun collect(collector: FlowCollector<PostDetailIntent.ReportReply>) {
        upstream.collect(ReportReplyFilterCollector(collector))
    }
}
