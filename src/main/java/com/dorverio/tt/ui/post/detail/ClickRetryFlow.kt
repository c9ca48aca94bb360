package com.dorverio.tt.ui.post.detail

import app.post.detail.mvi.PostDetailIntent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes through only ClickRetry intents and drops others; each collect starts a separate
 * collection of upstream.
 */
class ClickRetryFlow(private val upstream: Flow<@JvmSuppressWildcards PostDetailIntent>) :
    Flow<PostDetailIntent.ClickRetry> {
    
    override suspend fun collect(collector: FlowCollector<PostDetailIntent.ClickRetry>) {
        upstream.collect {
            if (it is PostDetailIntent.ClickRetry) {
                collector.emit(it)
            }
        }
    }
}
