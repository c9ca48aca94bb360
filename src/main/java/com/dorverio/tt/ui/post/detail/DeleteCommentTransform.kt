/*
 * Forwards each value of the receiver's deleteCommentAction flow, built from the intent's comment,
 * to the collector and returns once it completes.
 */
package com.dorverio.tt.ui.post.detail

import app.post.detail.mvi.PostDetailIntent
import arrow.core.Either
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

suspend fun PostDetailVM.deleteCommentTransform(
    collect: FlowCollector<Either<*, *>>,
    intent: PostDetailIntent.DeleteComment
) {
    collect.emitAll(deleteCommentAction(intent.comment))
}
