package app.mvi

import androidx.annotation.CheckResult
import kotlinx.coroutines.flow.Flow

/**
 * View side of a screen: renders states, handles effects and emits intents.
 */
interface MviView<I : ViewIntent, S : ViewState, E : ViewEffect> {
    fun render(state: S)

    fun handleEffect(effect: E)

    /**
     * The returned intents stream must be collected, not dropped.
     */
    @CheckResult
    fun intents(): Flow<I>
}
