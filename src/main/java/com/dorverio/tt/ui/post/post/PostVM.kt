/*
 * Turns post-screen intents into one stream of PostState values. Intents are split by type:
 * initial events become a no-op reducer, and each publish or draft event starts a cold flow of
 * Either results. Left results go to the view as one-off events, while Right results are reducers
 * that scan folds into PostState. The StateFlow starts eagerly in viewModelScope from a fresh
 * PostState. The postFlow and draftFlow lambdas are used by the intent routing and are also
 * exposed through the builder getters.
 */
package com.dorverio.tt.ui.post.post

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.post.action.PostAction
import app.post.action.PostImageEvent
import app.post.action.PostState
import app.post.action.PostStateReducer
import arrow.core.Either
import com.dorverio.tt.mvi.AbstractMviViewModel
import com.dorverio.worklibrary.bean.dto.PostDetailDto
import com.dorverio.worklibrary.bean.item.ItemPostImage
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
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

class PostVM : AbstractMviViewModel<PostImageEvent, PostState, PostAction>(){

    var postDetail: PostDetailDto? = null
    var title: String = ""
    var content: String = ""

    /**
     * Exposes the same StateFlow to the base class that the init block builds.
     */
    override fun state() = state
    val state: StateFlow<PostState>

    /**
     * The pipeline is built once at construction and runs as long as viewModelScope.
     */
    init {
        // This single instance is both the scan seed and the stateIn initial value, so collectors
        // see the same state before any intent arrives.
        val initialState = PostState()
        // Only the first initial intent is handled, every other intent passes through
        state = merge(
            intentChannel.filterIsInstance<PostImageEvent.EmptyPostEvent>().take(1),
            intentChannel.filter { it !is PostImageEvent.EmptyPostEvent }
        ).log("PostVM start init")
            .filterClick()
            .publish()
            .toIntentResult()
            .log("toIntentResult")
            .sendSingleEvent()
            .log("sendSingleEvent")
            .scan(initialState) { sta, re -> re.reduce(sta) }
            .log("scan")
            .distinctUntilChanged()
            .catch { e ->
                e.printStackTrace()
                // Once this handler runs, the upstream completes, and stateIn keeps serving the
                // last state it emitted.
                Log.e("LogX", "[PostVM] Throwable " + ' ' + e.message)
            }
            .stateIn(viewModelScope, SharingStarted.Eagerly, initialState)
    }

    // Publishes the post with the given images
    val postFlow: (List<ItemPostImage>) -> Flow<Either<PostAction, PostStateReducer>> = { imageList ->
        flow {
            // The builder is cold, so each ClickPostEvent reaching flatMapLatest starts a new
            // PostFlowBlock run, and a newer click cancels a run still in progress.
            PostFlowBlock(imageList, this@PostVM).collect(this)
        }
    }

    // Saves the post with the given images as a draft
    val draftFlow: (List<ItemPostImage>) -> Flow<Either<PostAction, PostStateReducer>> = { imageList ->
        flow {
            // This runs anew for every PostDraftEvent, and a later draft event cancels an earlier
            // run that has not finished.
            draftFlowBody(imageList, this@PostVM)
        }
    }

    /** The names FlatMapLatestClick and FlatMapLatestDraft call the two flows by. */
    val postFlowBuilder get() = postFlow
    /**
     * Both getters return the same lambda instances that toIntentResult uses.
     */
    val draftFlowBuilder get() = draftFlow

    /**
     * Intent 分支
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private fun SharedFlow<PostImageEvent>.toIntentResult(): Flow<Either<PostAction, PostStateReducer>> = merge(
        filterIsInstance<PostImageEvent.EmptyPostEvent>()
            .log("PostIntent.Initial")
            .map { Either.Right(PostStateReducer.NoOpStateReducer) },
        filterIsInstance<PostImageEvent.ClickPostEvent>()
            .log("PostIntent.ClickPost")
            .flatMapLatest { postFlow(it.imageList) },
        filterIsInstance<PostImageEvent.PostDraftEvent>()
            .log("PostIntent.PostDraft")
            .flatMapLatest { draftFlow(it.imageList) },
    )

    // Single events are sent to the view and replaced by a no-op reducer
    private fun Flow<Either<PostAction, PostStateReducer>>.sendSingleEvent(): Flow<PostStateReducer> = map { result ->
        when (result) {
            is Either.Left -> sendEvent(result.value)
            is Either.Right -> Unit
        }
        // For example, Left(action) first goes out through sendEvent and then becomes
        // NoOpStateReducer, so scan still gets a reducer for every result.
        when (result) {
            is Either.Right -> result.value
            is Either.Left -> PostStateReducer.NoOpStateReducer
        }
    }

}
