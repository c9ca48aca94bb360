/*
 * Post group view state holding only a refresh flag, false by default.
 */
package app.post.group.listeners

import app.mvi.ViewState

data class PostGroupState(
    val isRefreshing: Boolean = false
) : ViewState
