/*
 * Drives the post detail screen. Intents from intentChannel are split by type, and most types are
 * mapped to an action flow. All results are merged into one stream of Either values: each Left is
 * handed to sendEvent as a one-shot UI event, and each Right is a reducer that scan folds into
 * PostDetailState, exposed as states. The comment page, the reply target and the comment LiveData
 * sit beside that state in mutable fields that the action bodies read and update.
 */
package com.dorverio.tt.ui.post.detail

import com.dorverio.worklibrary.bean.MsgEvent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.tts.CommentPageData
import app.post.detail.mvi.PostDetailEvent
import app.post.detail.mvi.PostDetailIntent
import app.post.detail.mvi.PostDetailReducer
import app.post.detail.mvi.PostDetailState
import arrow.core.Either
import com.dorverio.tt.mvi.AbstractMviViewModel
import com.dorverio.worklibrary.bean.dto.CommentDto
import com.dorverio.worklibrary.bean.dto.LikeVo
import com.dorverio.worklibrary.bean.dto.PostDetailDto
import com.dorverio.worklibrary.bean.dto.PostDto
import com.dorverio.worklibrary.bean.dto.ReplyDto
import com.dorverio.worklibrary.bean.vo.DeletePostVo
import com.dorverio.worklibrary.repo.RecipeRepo
import org.greenrobot.eventbus.EventBus
import kotlin.ranges.coerceAtLeast
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take

/**
 * Turns intents into one state stream. A Either.Left carries a one-shot event for the UI, not
 * only a failure, and a Either.Right carries a reducer that is folded into the state.
 */
class PostDetailVM : AbstractMviViewModel<PostDetailIntent, PostDetailState,PostDetailEvent>() {

    /**
     * Returns the same StateFlow that init builds. Reading it before init has finished would find
     * it unassigned.
     */
    override fun state() = states
    val states: StateFlow<PostDetailState>
    var postDetail: PostDetailDto? = null
    /**
     * Holds the target chosen by a ClickReply intent; while it is non-null, AddComment posts a
     * reply instead of a top-level comment.
     */
    var selectedComment : CommentDto? = null

    var currentPage = 1
    val comments = MutableLiveData<List<CommentDto>>()

    val latestComments = MutableLiveData<List<CommentDto>>()
    val commentCount = MutableLiveData<Int>()
    val replyingTo = MutableLiveData<CommentDto>()
    /**
     * The intent handlers read this comment page through currComments.
     */
    var pendingEvents = CommentPageData()

    /**
     * The names the intent handlers beside this class (AddComment, QueryCommentBody, LikeCommentFlow
     * and the others) use for the state, the comment page and live data, and the actions below.
     */
    val viewState get() = states
    val currComments get() = pendingEvents
    val moreCommentFlag get() = commentCount
    val freshCommentList get() = latestComments
    val openReply get() = replyingTo
    val queryDetailAction get() = queryDetail
    val queryCommentAction get() = queryComment
    val queryReplyAction get() = queryReply
    val addCommentAction get() = addComment
    val addReplyAction get() = addReply
    val likeCommentAction get() = likeCommentFlow
    val likeReplyAction get() = likeReplyFlow
    val deleteCommentAction get() = deleteComment
    val deleteReplyAction get() = deleteReply
    val reportCommentAction get() = reportComment
    val revokePostAction get() = revokePost
    val editDraftAction get() = editDraft
    val deletePostFlow get() = deletePostIntent

    /**
     * The flatMapLatest lambdas name action properties that are declared below init. Those
     * properties are read only when a matching intent arrives, not while init runs.
     */
    init {
        val initialVS = PostDetailState (null)

        // only the first Initial intent is let through, all other intents pass unchanged
        val shared = merge(
            intentChannel.filterIsInstance<PostDetailIntent.InitialData>().take(1),
            intentChannel.filter { it !is PostDetailIntent.InitialData }
        ).log("PostDetailVM start init").filterClick().toStateFlow()

        // With SharingStarted.Eagerly, collection starts in viewModelScope at once rather than
        // waiting for a subscriber. The scan seed, initialVS, is also the initial value of
        // stateIn, so states holds a value from the start.
        states = merge(
            shared.filterIsInstance<PostDetailIntent.InitialData>().log("PostDetailIntent.Initial").flatMapLatest { queryDetail(it.dto) },
            shared.filterIsInstance<PostDetailIntent.ClickRefresh>().log("PostDetailIntent.LoadMore").flatMapLatest { queryComment(false) },
            shared.filterIsInstance<PostDetailIntent.AddComment>().log("PostDetailIntent.AddComment").flatMapLatest {
                // For example, once a ClickReply has set selectedComment, the text of the next
                // AddComment goes to addReply.
                if (selectedComment == null) addComment(it.text) else addReply(it.text)
            },
            shared.filterIsInstance<PostDetailIntent.ClickReply>().log("PostDetailIntent.ClickReply").map {
                // This branch yields the Unit returned by postValue rather than an Either. The
                // event step therefore skips it, and scan keeps the state unchanged.
                selectedComment = it.comment
                replyingTo.postValue(it.comment)
            },
            shared.filterIsInstance<PostDetailIntent.ClickLoadMoreReply>().log("PostDetailIntent.ClickLoadMoreReply").flatMapLatest { queryReply(it.comment) },
            shared.filterIsInstance<PostDetailIntent.ClickBack>().log("PostDetailIntent.DeletePost").flatMapLatest { deletePostIntent },
            shared.filterIsInstance<PostDetailIntent.ClickRetry>().log("PostDetailIntent.ClickLike").flatMapLatest { likePostFlow },
            shared.filterIsInstance<PostDetailIntent.LikeComment>().log("PostDetailIntent.LikeComment").flatMapLatest { likeCommentFlow(it.comment) },
            shared.filterIsInstance<PostDetailIntent.LikeReply>().log("PostDetailIntent.LikeReply").flatMapLatest { likeReplyFlow(it.reply) },
            shared.filterIsInstance<PostDetailIntent.DeleteComment>().log("PostDetailIntent.DeleteComment").flatMapLatest { deleteComment(it.comment) },
            shared.filterIsInstance<PostDetailIntent.DeleteReply>().log("PostDetailIntent.DeleteReply").flatMapLatest { deleteReply(it.reply) },
            shared.filterIsInstance<PostDetailIntent.RevokePost>().log("PostDetailIntent.DeleteReply").flatMapLatest { revokePost(it.postDto) },
            shared.filterIsInstance<PostDetailIntent.ReportComment>().log("PostDetailIntent.ReportComment").flatMapLatest { reportComment(it.comment.id) },
            shared.filterIsInstance<PostDetailIntent.ReportReply>().log("PostDetailIntent.ReportReply").flatMapLatest { reportComment(it.reply.id) },
            shared.filterIsInstance<PostDetailIntent.ToEditDraft>().log("PostDetailIntent.ToEditDraft").flatMapLatest { editDraft(it.postDto) },
        ).log("toIntentResult").map { result ->
            // events are sent once, reducers go on to the state
            if (result is Either.Left<*>) {
                // Every Left that reaches this point must hold a PostDetailEvent, and every Right
                // a PostDetailReducer. Any other value makes these casts throw, and the empty
                // catch then ends the merged stream, leaving states at its last value.
                sendEvent(result.value as PostDetailEvent)
            }
            // distinctUntilChanged drops a reduced state equal to the previous one, so an
            // event-only result does not re-emit the state.
            result
        }.log("sendSingleEvent").scan(initialVS) { vs, result ->
            if (result is Either.Right<*>) (result.value as PostDetailReducer).reduce(vs) else vs
        }.log("scan").distinctUntilChanged().catch { }.stateIn(viewModelScope,SharingStarted.Eagerly,initialVS)
    }

    /**
     * The object itself serves as the function value, so calling reportComment(id) runs that
     * object's invoke. editDraft and revokePost below work the same way.
     */
    val reportComment: (String?) -> Flow<Either<Any, Any>> = ReportCommentFlowFactory

    val editDraft: (PostDto) -> Flow<Either<*, *>> = EditDraftAction

    val revokePost: (PostDto) -> Flow<Either<Any, Any>> = RevokePostAction

    /**
     * Each call returns a new cold flow, and each collection builds a fresh DeleteCommentFlow that
     * writes into the surrounding collector.
     */
    val deleteComment: (CommentDto) -> Flow<Either<*, *>> = { commentDto ->
        flow { DeleteCommentFlow(commentDto, this@PostDetailVM).invoke(this) }
    }

    /**
     * Inside the builder, the two-argument call resolves to an addComment function taking the text
     * and the collector, not to this one-argument property.
     */
    val addComment: (String) -> Flow<Either<PostDetailEvent, PostDetailReducer>> = { comment ->
        flow { this@PostDetailVM.addComment(comment, this) }
    }

    val addReply: (String) -> Flow<Either<PostDetailEvent, PostDetailReducer>> = { comment ->
        flow { this@PostDetailVM.addReply(comment, this) }
    }

    val deleteReply: (ReplyDto) -> Flow<Either<*, *>> = { replyDto ->
        flow { DeleteReplyFlow(replyDto, this@PostDetailVM).invoke(this) }
    }

    /**
     * Forwards every value that LikeReplyFlow emits into this flow's collector.
     */
    val likeReplyFlow: (ReplyDto) -> Flow<Either<Any, Any>> = { reply ->
        flow { LikeReplyFlow(reply, this@PostDetailVM).collect(this) }
    }

    val likeCommentFlow: (CommentDto) -> Flow<Either<Any, Any>> = { comment ->
        flow { LikeCommentFlow(comment, this@PostDetailVM).collect(this) }
    }

    /**
     * A single cold Flow rather than a function. Each collection reruns the block and reads the
     * current post from states, and it ends without emitting anything if no post has been loaded.
     */
    val likePostFlow: Flow<Either<PostDetailEvent, PostDetailReducer.UpdatePostReducer>> = flow {
        val postDto =
            states.value.postDto ?: return@flow
        // ReportEvent is emitted before the repo call and DeleteEvent after it, so the UI sees a
        // start and an end around the request.
        emit(Either.Left(PostDetailEvent.ReportEvent))
        // The sign reflects the current state: 1 when the post is already liked, 0 when it is not.
        val likeSign = if (postDto.isLike) {
            1
        } else {
            0
        }
        val like = LikeVo(likeSign,postDto.id)
        val result = RecipeRepo.likePost(like)
        when(result){
            is Either.Right ->{
                result.value
                emit(
                    if (!postDto.isLike) {
                        Either.Left(PostDetailEvent.ToastEvent("已点赞"))
                    } else {
                        Either.Left(PostDetailEvent.ToastEvent("已取消"))
                    }
                )
                // Example: likeNum 5 and not liked gives 6 with isLike true. likeNum 0 and liked
                // gives -1, which is clamped to 0.
                val newNum = if (!postDto.isLike) {
                    postDto.likeNum + 1
                } else {
                    postDto.likeNum - 1
                }.coerceAtLeast(0)
                emit(Either.Right(PostDetailReducer.UpdatePostReducer(postDto.copy(likeNum = newNum , isLike = !postDto.isLike))))
                // This EventBus post is sent only on success and only after the reducer has been
                // emitted.
                EventBus.getDefault().post(MsgEvent(4370))
            }
            is Either.Left ->{
                emit(Either.Left(PostDetailEvent.ToastEvent("点赞失败")))
            }
        }
        // DeleteEvent follows both the success and failure branches, so the progress popup is
        // always closed once the repo call returns.
        emit(Either.Left(PostDetailEvent.DeleteEvent))
    }

    /**
     * Follows the same bracket of ReportEvent and DeleteEvent as likePostFlow, and also needs a
     * loaded post. Only on success is RefreshEvent emitted after the toast, so the screen
     * refreshes only when the deletion went through.
     */
    val deletePostIntent: Flow<Either<PostDetailEvent, Nothing>> = flow {
        val postDto =
            states.value.postDto ?: return@flow
        emit(Either.Left(PostDetailEvent.ReportEvent))
        val result = RecipeRepo.deletePost(DeletePostVo(postDto.id))
        when(result){
            is Either.Right ->{
                result.value
                emit(Either.Left(PostDetailEvent.ToastEvent("删除成功")))
                emit(Either.Left(PostDetailEvent.RefreshEvent))
            }
            is Either.Left ->{
                emit(Either.Left(PostDetailEvent.ToastEvent("删除失败")))
            }
        }
        emit(Either.Left(PostDetailEvent.DeleteEvent))
    }

    /**
     * The body receives the view model explicitly, so it can read and write the fields above while
     * emitting into this flow.
     */
    val queryDetail: (PostDetailDto?) -> Flow<Either<PostDetailEvent, PostDetailReducer>> = { dto ->
        flow { queryDetailBody(dto, this@PostDetailVM) }
    }

    /**
     * ClickRefresh calls this with false.
     */
    val queryComment: (Boolean) -> Flow<Either<PostDetailEvent, PostDetailReducer>> = { isRefresh ->
        flow { queryCommentBody(isRefresh) }
    }

    val queryReply: (CommentDto) -> Flow<Either<PostDetailEvent, PostDetailReducer>> = { comment ->
        flow { queryReplyBody(comment) }
    }

}
