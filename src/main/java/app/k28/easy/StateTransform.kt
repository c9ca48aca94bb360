/*
 * Reducer steps for EasyState: each transform maps an old state to a new one, either unchanged or
 * with isRefreshing replaced.
 */
package app.k28.easy

sealed interface StateTransform {

    fun apply(state: EasyState): EasyState

    object DefaultTransform : StateTransform {
        override fun apply(state: EasyState): EasyState {
            return state
        }
    }

    data class RefreshTransform(val refresh: Boolean) : StateTransform {
        override fun apply(state: EasyState): EasyState {
            // copy keeps every other field, so only the refresh flag changes.
            return state.copy(isRefreshing = refresh)
        }

        override fun toString(): String {
            return "UpdateRefresh(refresh=$refresh)"
        }
    }
}
