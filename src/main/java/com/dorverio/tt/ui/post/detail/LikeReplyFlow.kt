/*
 * Performs the same like or unlike step for a reply nested under a comment. It is also a Flow that
 * passes on only the LikeReply intents from an upstream intent stream. The primary constructor
 * supplies the reply and vm used by collectLike. The secondary constructor sets the upstream, uses
 * a default ReplyDto and leaves vm null, so no in-place update can happen on that path.
 */
package com.dorverio.tt.ui.post.detail

import app.post.detail.mvi.PostDetailEvent
import app.post.detail.mvi.PostDetailIntent
import com.dorverio.worklibrary.bean.dto.LikeVo
import com.dorverio.worklibrary.bean.dto.ReplyDto
import com.dorverio.worklibrary.repo.RecipeRepo
import arrow.core.Either
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emptyFlow

/**
 * 点赞及取消点赞评论
 */
class LikeReplyFlow(
    private val reply: ReplyDto,
    private val vm: PostDetailVM?
) : Flow<PostDetailIntent.LikeReply> {

    /**
     * With this default, an instance made by the primary constructor completes at once when it is
     * collected as a Flow.
     */
    private var upstream: Flow<@JvmSuppressWildcards PostDetailIntent> = emptyFlow()

    constructor(upstream: Flow<@JvmSuppressWildcards PostDetailIntent>) : this(ReplyDto(), null) {
        this.upstream = upstream
    }

    /**
     * Both collect methods erase to the same JVM signature, so this one is renamed for the JVM.
     */
    @JvmName("collectLike")
    suspend fun collect(collector: FlowCollector<Either<Any, Any>>) {
        // Both ids are needed to find the reply under its parent. If either is null, collectLike
        // ends before any event is emitted.
        val parentId = reply.parentId ?: return
        val replyId = reply.id ?: return

        // 界面事件以 Either.Left 包装后发出
        collector.emit(Either.Left(PostDetailEvent.ReportEvent))
        val response = RecipeRepo.likeComment(LikeVo(if (reply.isLike) 1 else 0, replyId))
        when(response) {
            is Either.Right -> {
                // 假如是点赞
                val copy = if (!reply.isLike) {
                    collector.emit(Either.Left(PostDetailEvent.ToastEvent("已点赞")))
                    // A reply with 3 likes goes to 4.
                    reply.likeNum.plus(1).coerceAtLeast(0)
                } else {
                    collector.emit(Either.Left(PostDetailEvent.ToastEvent("已取消")))
                    // A liked reply with likeNum 0 stays at 0 instead of going to -1.
                    reply.likeNum.minus(1).coerceAtLeast(0)
                }
                // 局部更新数据：直接修改对象字段
                vm?.pendingEvents?.value
                    ?.find { it.id == parentId }?.replyList
                    ?.find { it.id == replyId }
                    ?.apply {
                        isLike = !reply.isLike
                        this.likeNum = copy
                    }
                // Emitted even when vm is null or no matching parent or reply was found, so
                // nothing was changed.
                collector.emit(Either.Left(PostDetailEvent.ShareEvent))
            }
            is Either.Left -> {
                collector.emit(Either.Left(PostDetailEvent.ToastEvent("点赞失败")))
            }
        }
        // Emitted after both the success and the failure branch.
        collector.emit(Either.Left(PostDetailEvent.DeleteEvent))
    }

    override suspend fun collect(collector: FlowCollector<PostDetailIntent.LikeReply>) {
        // Intents of other types are dropped. LikeReply intents are passed on in upstream order.
        upstream.collect {
            if (it is PostDetailIntent.LikeReply) {
                collector.emit(it)
            }
        }
    }
}
