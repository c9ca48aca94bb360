/*
 * Narrows an intent flow to DeleteComment values; collecting it collects upstream once, filtering
 * through ToIntentResultDeleteCommentCollector.
 */
package com.dorverio.tt.ui.post.detail

import app.post.detail.mvi.PostDetailIntent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ToIntentResultDeleteCommentFlow(
    private val upstream: Flow<PostDetailIntent>,
) : Flow<PostDetailIntent.DeleteComment> {
    override suspend fun collect(collector: FlowCollector<PostDetailIntent.DeleteComment>) {
        upstream.collect(ToIntentResultDeleteCommentCollector(collector))
    }
}
