/*
 * Filters an intent flow down to RevokePost values; each collect starts a fresh upstream
 * collection wrapped in RevokePostCollector.
 */
package com.dorverio.tt.ui.post.detail

import app.post.detail.mvi.PostDetailIntent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RevokePostFlow(
    private val upstream: Flow<PostDetailIntent>,
) : Flow<PostDetailIntent.RevokePost> {
    override suspend fun collect(collector: FlowCollector<PostDetailIntent.RevokePost>) {
        upstream.collect(RevokePostCollector(collector))
    }
}
