/*
 * Turns UI events into a stream of PostGroupState and also publishes post lists and numeric load
 * statuses through LiveData. Events from intentChannel pass through filterClick and toStateFlow,
 * then toIntentResult maps each event kind to a loading flow. Those flows emit either a ToastEvent
 * or a StateReducer, and scan folds the reducers into the state. The page counter is shared by
 * every queryPostFlow run: refresh resets it and load more advances it.
 */
package com.dorverio.tt.ui.post.group

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.util.JsonUtils
import app.util.KvStore
import app.util.ToastHelper
import app.post.group.listeners.PostGroupEvent
import app.post.group.listeners.PostGroupState
import app.post.group.listeners.StateReducer
import app.post.group.listeners.ToastEvent
import arrow.core.Either
import com.dorverio.tt.mvi.AbstractMviViewModel
import com.dorverio.worklibrary.bean.dto.LikeVo
import com.dorverio.worklibrary.bean.dto.PostDto
import com.dorverio.worklibrary.bean.vo.QueryPostVo
import com.dorverio.worklibrary.repo.RecipeRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PostGroupVM : AbstractMviViewModel<PostGroupEvent, PostGroupState, ToastEvent>() {

    /**
     * One-based page index read and written by queryPostFlow; it is incremented before a load-more
     * request and stepped back if that request fails.
     */
    var page = 1
    val posts = MutableLiveData<List<PostDto>>()
    val morePosts = MutableLiveData<List<PostDto>>()
    val loadState = MutableLiveData<Int>()


    override fun state() = stateFlow
    /**
     * Only the first IdleEvent gets through, so the initial load runs at most once; every other
     * event passes unfiltered.
     */
    val stateFlow: StateFlow<PostGroupState> =
        merge(
            intentChannel.filterIsInstance<PostGroupEvent.IdleEvent>()
                .take(1),
            intentChannel.filter { it !is PostGroupEvent.IdleEvent }
        ).log("PostGroupVM start init").filterClick().toStateFlow().toIntentResult()
            .map { result ->
                when (result) {
                    is Either.Right -> result.value //StateReducerのインスタンス
                    is Either.Left -> {
                        // A Left is sent as a one-off event, and the identity reducer keeps the
                        // state as it is, so distinctUntilChanged drops the repeated value.
                        sendEvent(result.value)//ToastEvent
                        StateReducer.IdentityReducer
                    }
                }
            }
            .log("sendSingleEvent")
            .scan(PostGroupState()) { state, reducer ->
                reducer.transform(state)
            }.log("scan")
            .distinctUntilChanged()
            .catch {
                // After an exception the upstream flow ends, so stateFlow keeps its last value and
                // stops reacting to events.
                it.printStackTrace()
                Log.e("LogX", "[PostGroupVM] Throwable " + ' ' + it.message)
            }
            .stateIn(
                viewModelScope,
                SharingStarted.Eagerly,
                PostGroupState()
            )


    /**
     * Shows the cached list stored under "firstPost" at once, then runs a refresh from page 1.
     * Setting LiveData.value here relies on collection running on the main thread, which
     * viewModelScope provides.
     */
    val initFlow = {
        flow<Either<ToastEvent, StateReducer>> {
            val dto = JsonUtils.parseList(KvStore.getString("firstPost"), PostDto::class.java)
            posts.value = dto.toMutableList()
            emitAll(queryPostFlow(true))
        }
    }

    /**
     * Each event kind has its own flatMapLatest, so a repeated event of the same kind cancels the
     * earlier run. Different kinds can still run at the same time.
     */
    fun Flow<PostGroupEvent>.toIntentResult(): Flow<Either<ToastEvent, StateReducer>> {
        return merge(
            filterIsInstance<PostGroupEvent.IdleEvent>().log("PostGroupIntent.Initial")
                .flatMapLatest {
                    initFlow()
                },
            filterIsInstance<PostGroupEvent.RefreshEvent>().log("PostGroupIntent.Refresh")
                .flatMapLatest {
                    queryPostFlow(true)
                },
            filterIsInstance<PostGroupEvent.CreatePostEvent>().log("PostGroupIntent.LoadMore")
                .flatMapLatest {
                    queryPostFlow(false)
                }
        ).log("toIntentResult")
    }

    /**
     * Load-more trace: page 1 becomes 2 and the server reports pages = 3, so 2 >= 3 is false and
     * loadState is 2. On the next call page becomes 3, and 3 >= 3 gives 1.
     */
    val queryPostFlow = { isRefresh: Boolean ->
        flow<Either<ToastEvent, StateReducer>> {
            if (isRefresh) {
                page = 1
            } else {
                page++
            }
            // This snapshot lets the failure path tell whether a refresh reset page during the
            // request.
            val requestedPage = page
            if (isRefresh) {
                emit(Either.Right(StateReducer.UpdateRefresh(true)))
            }
            val vo = QueryPostVo.cloud(page)
            RecipeRepo.queryPost(vo).fold(ifRight = {
                val data = it
                // status codes: 1 = no more pages, 2 = more pages, 5 = refreshed
                if (isRefresh) {
                    loadState.value = 5
                    posts.value = data.records
                } else if (data.pages == 1) {
                    loadState.value = 1
                } else {
                    if (page >= data.pages) {
                        loadState.value = 1
                    } else {
                        loadState.value = 2
                    }
                    // An empty or null page is not posted, so observers of morePosts never get an
                    // empty list.
                    if (!data.records.isNullOrEmpty()) {
                        morePosts.value = data.records
                    }
                }
            }, ifLeft = {
                // status codes: 4 = refresh failed, 3 = load more failed
                if (isRefresh) {
                    // Only a refresh failure shows a toast, and only when the error has a message.
                    it.msg?.let { it1 -> ToastHelper.showToastText(it1) }
                    loadState.value = 4
                } else {
                    // If page 3 fails, page goes back to 2 so the next load-more asks for 3 again.
                    // If a refresh has reset page in the meantime, it is left alone.
                    if (page == requestedPage) page--
                    loadState.value = 3
                }
            })
            if (isRefresh) {
                // Runs after both success and failure, so the refreshing flag is always cleared.
                emit(Either.Right(StateReducer.UpdateRefresh(false)))
            }
        }

    }

    /**
     * status and the post id are passed unchanged in LikeVo. postDto itself is not changed here,
     * so the caller has to apply the new value.
     */
    fun toggleLike(
        postDto: PostDto, status: Int, onResult: (Boolean) -> Unit
    ) {
        viewModelScope.launch {
            // onResult is called only on success, and it receives the post's new isLike value.
            RecipeRepo.likePost(LikeVo(status, postDto.id)).fold(
                {
                },
                {
                    withContext(Dispatchers.Main) {
                        onResult(!postDto.isLike)
                    }
                })
        }
    }

}
