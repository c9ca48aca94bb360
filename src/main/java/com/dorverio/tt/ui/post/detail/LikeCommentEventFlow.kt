/*
 * Narrows a stream of post-detail intents to LikeComment ones: each collection collects upstream
 * afresh and re-emits only matching intents, dropping all others, in their original order.
 */
package com.dorverio.tt.ui.post.detail

import app.post.detail.mvi.PostDetailIntent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LikeCommentEventFlow(private val upstream: Flow<@JvmSuppressWildcards PostDetailIntent>) :
    Flow<PostDetailIntent.LikeComment> {
    
    override suspend fun collect(collector: FlowCollector<PostDetailIntent.LikeComment>) {
        upstream.collect {
            if (it is PostDetailIntent.LikeComment) {
                collector.emit(it)
            }
        }
    }
}
