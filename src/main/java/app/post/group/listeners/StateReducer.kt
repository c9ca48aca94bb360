/*
 * Reducers that each derive a new PostGroupState from the previous one: the identity reducer
 * returns it unchanged, and UpdateRefresh copies it with a new refresh flag.
 */
package app.post.group.listeners

sealed interface StateReducer {
    fun transform(previous: PostGroupState): PostGroupState

    object IdentityReducer : StateReducer {
        override fun transform(previous: PostGroupState): PostGroupState = previous
    }

    data class UpdateRefresh(val refresh: Boolean) : StateReducer {
        override fun transform(previous: PostGroupState): PostGroupState =
            previous.copy(isRefreshing = refresh)
    }

}
