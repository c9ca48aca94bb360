package com.dorverio.tt.ui.post.detail

import app.post.detail.mvi.PostDetailIntent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LikeReplyFlow(private val upstream: Flow<@JvmSuppressWildcards PostDetailIntent>) :
    Flow<PostDetailIntent.LikeReply> {
    
    override suspend fun collect(collector: FlowCollector<PostDetailIntent.LikeReply>) {
        upstream.collect {
            if (it is PostDetailIntent.LikeReply) {
                collector.emit(it)
            }
        }
    }
}
