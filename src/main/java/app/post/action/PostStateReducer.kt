/*
 * Reducers that map one PostState to the next; only the warn-visibility reducer changes anything.
 */
package app.post.action

interface PostStateReducer {

    data class UpdateWarnVisibleReducer(
        val visible: Boolean,
    ) : PostStateReducer

    /**
     * Reduces to the input state unchanged.
     */
    object NoOpStateReducer : PostStateReducer

    // Shared default reduction for all reducers
    fun reduce(state: PostState): PostState = when (this) {
        is UpdateWarnVisibleReducer -> state.copy(warnTipVisible = visible)
        else -> state
    }

}
