package com.dorverio.tt.ui.post.create

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.post.listener.DetailEvent
import app.post.listener.PostEvent
import app.post.listener.PostStatusAction
import app.post.listener.PostStatusState
import arrow.core.Either
import com.dorverio.tt.mvi.AbstractMviViewModel
import com.dorverio.worklibrary.bean.MsgEvent
import com.dorverio.worklibrary.bean.dto.PostDto
import com.dorverio.worklibrary.bean.vo.DeletePostVo
import com.dorverio.worklibrary.repo.RecipeRepo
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
import org.greenrobot.eventbus.EventBus

class PostStatusVM : AbstractMviViewModel<PostEvent, PostStatusState, DetailEvent>() {

    var page = 0
    val posts = MutableLiveData<List<PostDto>>()
    val drafts = MutableLiveData<List<PostDto>>()
    val pageCount = MutableLiveData<Int>()

    private val state: StateFlow<PostStatusState>

    init {
        val state = PostStatusState()
        // Only the first initial intent is handled, every other intent passes through
        val intentFlow = merge(
            intentChannel.filterIsInstance<PostEvent.InitialEvent>().take(1),
            intentChannel.filter { it !is PostEvent.InitialEvent }
        ).logX("PostStatusVM start init").catchX().share()
        // Starts with the view model (the page status intent comes before states() is collected), then holds the last state. scan emits the
        // initial state first, and distinctUntilChanged drops actions that reduce to an equal
        // state.
        this.state = intentFlow.toIntentResult()
            .logX("toIntentResult")
            .sendSingleEvent()
            .logX("sendSingleEvent")
            .scan(state) { current, action -> action.reduce(current) }
            .logX("scan")
            .distinctUntilChanged()
            .catch {
                // After an exception the upstream ends, so the state stays at its last value.
                it.printStackTrace()
                Log.e("LogX", "[PostStatusVM] Throwable  ${it.message}")
            }
            .stateIn(viewModelScope, SharingStarted.Eagerly, state)
    }

    override fun state(): StateFlow<PostStatusState> {
        return state
    }

    private fun Flow<PostEvent>.toIntentResult(): Flow<Either<DetailEvent, PostStatusAction>> = merge(
        filterIsInstance<PostEvent.InitialEvent>()
            .logX("PostStatusIntent.Initial")
            .flatMapLatest { initFlowFactory(it.postStatus) },
        filterIsInstance<PostEvent.RefreshEvent>()
            .logX("PostStatusIntent.Refresh")
            .flatMapLatest { queryPostFlowFactory(true) },
        filterIsInstance<PostEvent.RetryEvent>()
            .logX("PostStatusIntent.LoadMore")
            .flatMapLatest { queryPostFlowFactory(false) },
        filterIsInstance<PostEvent.EditDraftEvent>()
            .logX("PostStatusIntent.EditDraft")
            .flatMapLatest { editDraftAction(it.dto) },
        filterIsInstance<PostEvent.DeletePostEvent>()
            .logX("PostStatusIntent.DeletePost")
            .flatMapLatest { deletePostAction(it.dto) }
    )

    // Errors carry one-shot events for the view, successes carry state changes
    private fun Flow<Either<DetailEvent, PostStatusAction>>.sendSingleEvent(): Flow<PostStatusAction> =
        map { result ->
            when (result) {
                is Either.Left -> {
                    sendEvent(result.value)
                    // Stands in for the event so that scan still receives an action.
                    PostStatusAction.IdleAction
                }
                is Either.Right -> result.value
            }
        }

    val deletePostAction: (post: PostDto) -> Flow<Either<DetailEvent, Nothing>> = {
        flow {
            when (val it = RecipeRepo.deletePost(DeletePostVo(it.id))) {
                is Either.Right -> {
                    // Success messages go through Either.Left too, because that branch is how
                    // one-shot view events reach sendSingleEvent. The Nothing success type means
                    // this flow never changes state.
                    emit(Either.Left(DetailEvent.ToastEvent("删除成功")))
                    // Posted only after a successful delete, and after the toast is emitted.
                    EventBus.getDefault().post(MsgEvent(4370))
                    EventBus.getDefault().post(MsgEvent(4373))
                }
                is Either.Left -> {
                    emit(Either.Left(DetailEvent.ToastEvent("删除失败")))
                }
            }
        }
    }
    val editDraftAction: (post: PostDto) -> Flow<Either<DetailEvent, Nothing>> = {

        flow {
            // ReturnEvent is sent before the query. CloseEvent is always sent after it, whatever
            // the result.
            emit(Either.Left(DetailEvent.ReturnEvent))
            when (val id = RecipeRepo.queryPostDetail(it.id)) {
                is Either.Right -> emit(Either.Left(DetailEvent.ToEditPageEvent(id.value)))
                is Either.Left -> emit(Either.Left(DetailEvent.ToastEvent("查询失败")))
            }
            emit(Either.Left(DetailEvent.CloseEvent))
        }
    }
    /**
     * The page's post status (0 drafts, 1 rejected, 2 in review, 3 listed) is kept in page; the
     * first load is a refresh of that status (InitFlowLambda).
     */
    val initFlowFactory: (page: Int) -> Flow<Either<DetailEvent, PostStatusAction>> = {
        page = it
        flow { InitFlowLambda(this@PostStatusVM)(this) }
    }
    var initialPage = 1
    /**
     * A refresh loads the status's first page again, a load-more the next (QueryPostFlowLambda).
     */
    val queryPostFlowFactory: (isRefresh: Boolean) -> Flow<Either<DetailEvent, PostStatusAction>> = {
        flow { QueryPostFlowLambda(it, this@PostStatusVM)(this) }
    }


}
