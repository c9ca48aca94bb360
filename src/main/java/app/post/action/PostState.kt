/*
 * Post screen state holding only the warning tip's visibility, hidden by default.
 */
package app.post.action

import app.mvi.ViewState

data class PostState(
    val warnTipVisible: Boolean,
) : ViewState {
    constructor() : this(
        warnTipVisible = false,
    )
}
