package com.dorverio.tt.ui.post.detail

import app.post.detail.mvi.PostDetailEvent
import app.post.detail.mvi.PostDetailIntent
import arrow.core.Either
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Remembers the comment being replied to and emits the revoke event for each click.
 */
internal class ClickReplyFlow(
    val upperStream: Flow<PostDetailIntent.ClickReply>,
    val viewModel: PostDetailVM
) : Flow<Either<*, *>> {

    override suspend fun collect(collector: FlowCollector<Either<*, *>>) {
        upperStream.collect(object : FlowCollector<PostDetailIntent.ClickReply> {
            override suspend fun emit(value: PostDetailIntent.ClickReply) {
                // Set before emitting, so whatever handles RevokeEvent already sees this click's
                // comment as selectedComment.
                viewModel.selectedComment = value.comment
                // One event per click, carried as Either.Left rather than a success result.
                collector.emit(Either.Left(PostDetailEvent.RevokeEvent))
            }
        })
    }
}
