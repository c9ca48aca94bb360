package app.post.listener

import com.dorverio.dove.utils.AppUtils

/**
 * Every action hands itself and the current state to AppUtils.reducePostStatus to get the next
 * state.
 */
sealed interface PostStatusAction {
    fun reduce(state: PostStatusState): PostStatusState

    object IdleAction : PostStatusAction {
        override fun reduce(state: PostStatusState): PostStatusState = AppUtils.reducePostStatus(this, state)
    }

    data class UpdateRefresh(val refresh: Boolean) : PostStatusAction {
        override fun reduce(state: PostStatusState): PostStatusState = AppUtils.reducePostStatus(this, state)
    }
}

/** The shared state function the reducers above call. */
fun AppUtils.reducePostStatus(action: PostStatusAction, state: PostStatusState): PostStatusState =
    when (action) {
        is PostStatusAction.UpdateRefresh -> state.copy(isRefreshing = action.refresh)
        is PostStatusAction.IdleAction -> state
    }
