/*
 * Turns incoming VisEvents into a single StateFlow of VisSearchState for the screen. Events pass
 * through filterClick and shareSingleDistribute, then become Either results: Left values go out as
 * one-off listener events, and Right values are reducers. The scan step folds each reducer into
 * the previous state, starting from a default VisSearchState. The pipeline starts eagerly in
 * viewModelScope, so the state exists as soon as the view model is built.
 */
package com.dorverio.tt.ui.recipe.vis

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.recipe.vis.ui.VisEvents
import app.recipe.vis.ui.VisListener
import app.recipe.vis.ui.VisSearchState
import app.recipe.vis.ui.VisStateReducer
import com.dorverio.tt.mvi.AbstractMviViewModel
import arrow.core.Either
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take

class VisSearchVM : AbstractMviViewModel<VisEvents, VisSearchState, VisListener>() {
    /**
     * Returns the same StateFlow instance as the field below, so every caller observes one shared
     * pipeline.
     */
    override fun state() = state
    val state: StateFlow<VisSearchState>

    init {
        val initialState = VisSearchState()
        // Only the first initial intent is handled
        val initial = intentChannel.filterIsInstance<VisEvents.NoopVisEvent>().take(1)
        // Every other event passes unchanged, so a stream such as Noop, Noop, X becomes Noop, X
        // after the merge.
        val nonInitial = intentChannel.filter { it !is VisEvents.NoopVisEvent }
        // After catch, the upstream has ended, so state keeps its last value and takes no further
        // updates.
        state = merge(initial, nonInitial).logFlowV2("VisSearchVM start init").filterClick()
                .shareSingleDistribute()
                .toIntentResult()
                .logFlowV2("toIntentResult")
                .sendSingleEvent()
                .logFlowV2("sendSingleEvent")
                .scan(initialState) { state: VisSearchState, mutation: VisStateReducer -> mutation.reduce(state) }
                .logFlowV2("scan")
                .distinctUntilChanged()
                .catch { cause: Throwable ->
                    val log = "[VisSearchVM] Throwable "
                    // A null message prints as "null" in the string template.
                    cause.printStackTrace()
                    Log.e("LogX", "$log ${cause.message}")
                }
                .stateIn(
                        viewModelScope, SharingStarted.Eagerly, initialState
                )
    }

    /**
     * Only NoopVisEvent yields a result here, mapped to Either.Right with the Initial reducer; other
     * events produce nothing.
     */
    private fun SharedFlow<VisEvents>.toIntentResult(): Flow<Either<VisListener, VisStateReducer>> =
            merge(
                    filterIsInstance<VisEvents.NoopVisEvent>()
                            .logFlowV2("VisSearchIntent.Initial")
                            .map { Either.Right(VisStateReducer.IdentityVisStateReducer) }
            )

    // Single events are sent out and then replaced by the initial change
    private fun Flow<Either<VisListener, VisStateReducer>>.sendSingleEvent(): Flow<VisStateReducer> =
            map { result ->
                when (result) {
                    is Either.Left -> sendEvent(result.value)
                    is Either.Right -> Unit
                }
                // A Left value becomes IdentityVisStateReducer, so scan still receives a reducer
                // for every result.
                when (result) {
                    is Either.Right -> result.value
                    is Either.Left -> VisStateReducer.IdentityVisStateReducer
                }
            }
}
