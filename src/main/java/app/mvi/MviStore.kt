package app.mvi

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Store side of a screen: holds the state, processes intents and emits effects.
 */
interface MviStore<I : ViewIntent, S : ViewState, E : ViewEffect> {
    fun state(): StateFlow<S>

    /**
     * Suspends, so intents must be processed from a coroutine.
     */
    suspend fun process(intent: I)

    fun effects(): Flow<E>
}
