/*
 * Holds only whether a refresh is running, false by default.
 */
package app.post.listener

import app.mvi.ViewState

data class PostStatusState(val isRefreshing: Boolean = false) : ViewState
