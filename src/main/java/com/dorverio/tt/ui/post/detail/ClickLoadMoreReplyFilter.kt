/*
 * Yields only PostDetailIntent.ClickLoadMoreReply values from an untyped upstream flow by wrapping
 * each new collector in ClickLoadMoreReplyFilterCollector during collection.
 */
package com.dorverio.tt.ui.post.detail

import app.post.detail.mvi.PostDetailIntent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ClickLoadMoreReplyFilter(private val upstream: Flow<Any?>) : Flow<PostDetailIntent.ClickLoadMoreReply> {
    override suspend fun collect(collector: FlowCollector<PostDetailIntent.ClickLoadMoreReply>) {
        upstream.collect(ClickLoadMoreReplyFilterCollector(collector))
    }
}
