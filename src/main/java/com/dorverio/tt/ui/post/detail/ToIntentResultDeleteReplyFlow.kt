/*
 * Narrows an intent flow to DeleteReply values; collecting it collects upstream once, filtering
 * through ToIntentResultDeleteReplyCollector.
 */
package com.dorverio.tt.ui.post.detail

import app.post.detail.mvi.PostDetailIntent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ToIntentResultDeleteReplyFlow(
    private val upstream: Flow<PostDetailIntent>,
) : Flow<PostDetailIntent.DeleteReply> {
    override suspend fun collect(collector: FlowCollector<PostDetailIntent.DeleteReply>) {
        upstream.collect(ToIntentResultDeleteReplyCollector(collector))
    }
}
