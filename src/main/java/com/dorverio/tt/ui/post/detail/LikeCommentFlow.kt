/*
 * Sends a like or unlike request for one comment and reports each step to the UI as events wrapped
 * in Either.Left. collect emits ReportEvent and calls RecipeRepo.likeComment. On success it emits
 * a toast, changes the matching comment in vm.pendingEvents in place and emits ShareEvent. On
 * failure it emits a failure toast. DeleteEvent follows in both cases. invoke does not use the
 * held comment: it takes the comment from the intent and hands it to vm.likeCommentAction.
 */
package com.dorverio.tt.ui.post.detail

import app.post.detail.mvi.PostDetailEvent
import app.post.detail.mvi.PostDetailIntent
import com.dorverio.dove.utils.AppUtils
import com.dorverio.worklibrary.bean.dto.CommentDto
import com.dorverio.worklibrary.bean.dto.LikeVo
import com.dorverio.worklibrary.repo.RecipeRepo
import arrow.core.Either
import kotlinx.coroutines.flow.FlowCollector

/**
 * 点赞及取消点赞评论
 */
class LikeCommentFlow(
    private val comment: CommentDto,
    private val vm: PostDetailVM
) {

    suspend fun collect(collector: FlowCollector<Either<Any, Any>>) {
        // A null id ends collect before any event is emitted.
        val commentId = comment.id ?: return

        // 界面事件以 Either.Left 包装后发出
        collector.emit(Either.Left(PostDetailEvent.ReportEvent))
        // The flag sent is 1 when the comment is currently liked and 0 when it is not.
        val response = RecipeRepo.likeComment(LikeVo(if (comment.isLike) 1 else 0, commentId))
        when(response) {
            is Either.Right -> {
                // 假如是点赞
                val copy = if (!comment.isLike) {
                    collector.emit(Either.Left(PostDetailEvent.ToastEvent("已点赞")))
                    comment.likeNum.plus(1)
                } else {
                    collector.emit(Either.Left(PostDetailEvent.ToastEvent("已取消")))
                    // Unliking a comment whose likeNum is 0 gives -1, which is clamped back to 0.
                    comment.likeNum.minus(1).coerceAtLeast(0)
                }
                // 局部更新数据：直接修改对象字段
                vm.pendingEvents.value
                    ?.find { it.id == commentId }
                    ?.apply {
                        // The flag is flipped from the held comment's isLike, not from the stored
                        // item's own value.
                        isLike = !comment.isLike
                        likeNum = copy
                    }
                collector.emit(Either.Left(PostDetailEvent.ShareEvent))
            }
            is Either.Left -> {
                collector.emit(Either.Left(PostDetailEvent.ToastEvent("点赞失败")))
            }
        }
        // Emitted after both the success and the failure branch.
        collector.emit(Either.Left(PostDetailEvent.DeleteEvent))
    }

    constructor(vm: PostDetailVM) : this(CommentDto(), vm)

    suspend operator fun invoke(flow: FlowCollector<Any?>, intent: PostDetailIntent.LikeComment) {
        AppUtils.emitAll(flow, vm.likeCommentAction(intent.comment))
    }
}
