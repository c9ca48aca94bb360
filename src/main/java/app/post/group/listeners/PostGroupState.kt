package app.post.group.listeners

import app.mvi.State

/**
 * Starts out not refreshing; UpdateRefresh is the reducer that changes isRefreshing.
 */
data class PostGroupState(
    val isRefreshing: Boolean = false
) : State
