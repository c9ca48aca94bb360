package app.mvi

import g.a.c2.c_2
import g.a.c2.w

/**
 * Store side of a screen: holds the state, processes intents and emits effects.
 */
interface MviStore<I : ViewIntent, S : ViewState, E : ViewEffect> {
    fun state(): w<S>

    /**
     * Suspends, so intents must be processed from a coroutine.
     */
    suspend fun process(intent: I)

    fun effects(): c_2<E>
}
