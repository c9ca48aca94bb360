/*
 * Wraps an intent flow and forwards every intent except InitialData, which it drops, keeping the
 * order of the rest.
 */
package com.dorverio.tt.ui.post.detail

import app.post.detail.mvi.PostDetailIntent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SpecialFilterFlow(private val upstream: Flow<PostDetailIntent>) : Flow<PostDetailIntent> {
    override suspend fun collect(collector: FlowCollector<PostDetailIntent>) {
        upstream.collect {
            // Only InitialData is filtered, so any other intent type, including new ones, passes
            // through the else branch.
            when (it) {
                is PostDetailIntent.InitialData -> {
                    //初始化不处理
                }
                else -> {
                    collector.emit(it)
                }
            }
        }
    }
}
