/*
 * Exposes only the PostDetailIntent.ClickReply values of an untyped upstream flow, re-collecting
 * upstream through a fresh ClickReplyFilterCollector on each collect.
 */
package com.dorverio.tt.ui.post.detail

import app.post.detail.mvi.PostDetailIntent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ClickReplyFilter(private val upstream: Flow<Any?>) : Flow<PostDetailIntent.ClickReply> {
    override suspend fun collect(collector: FlowCollector<PostDetailIntent.ClickReply>) {
        upstream.collect(ClickReplyFilterCollector(collector))
    }
}
