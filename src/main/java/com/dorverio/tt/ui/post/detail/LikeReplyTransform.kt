/*
 * Passes the intent's reply to likeReplyAction and re-emits that flow's values into the collector,
 * in order, until it completes.
 */
package com.dorverio.tt.ui.post.detail

import app.post.detail.mvi.PostDetailIntent
import arrow.core.Either
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

suspend fun PostDetailVM.likeReplyTransform(
    collect: FlowCollector<Either<*, *>>,
    intent: PostDetailIntent.LikeReply
) {
    collect.emitAll(likeReplyAction(intent.reply))
}
