package com.dorverio.tt.ui.post.detail

import app.post.detail.mvi.PostDetailIntent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes through only ClickBack intents and drops the rest; each collect starts a separate
 * collection of upstream.
 */
class ClickBackFlow(private val upstream: Flow<@JvmSuppressWildcards PostDetailIntent>) :
    Flow<PostDetailIntent.ClickBack> {

    override suspend fun collect(collector: FlowCollector<PostDetailIntent.ClickBack>) {
        upstream.collect {
            if (it is PostDetailIntent.ClickBack) {
                collector.emit(it)
            }
        }
    }

}
