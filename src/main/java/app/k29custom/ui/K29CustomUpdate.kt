/*
 * Each update is one reducer step: reduce takes the current K29CustomState and returns the next
 * one, changing at most one flag through copy so the other field carries over unchanged.
 */
package app.k29custom.ui

sealed interface K29CustomUpdate {
    fun reduce(oldState: K29CustomState): K29CustomState

    /**
     * Returns the same instance, for results that leave the state as it is.
     */
    object PassThroughUpdate : K29CustomUpdate {
        override fun reduce(oldState: K29CustomState): K29CustomState {
            return oldState
        }
    }

    data class UpdateLoadingAction(val loading: Boolean) : K29CustomUpdate {
        override fun reduce(oldState: K29CustomState): K29CustomState {
            return oldState.copy(
                showLoading = loading
            )
        }
    }

    data class UpdateRefreshAction(val refresh: Boolean) : K29CustomUpdate {
        override fun reduce(oldState: K29CustomState): K29CustomState {
            return oldState.copy(
                isRefreshing = refresh
            )
        }
    }

}
