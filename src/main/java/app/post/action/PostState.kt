package app.post.action

import app.mvi.State

data class PostState(
    val warnTipVisible: Boolean,
) : State {
    /**
     * No-argument form gives the initial state, with the warning tip hidden.
     */
    constructor() : this(
        warnTipVisible = false,
    )
}
