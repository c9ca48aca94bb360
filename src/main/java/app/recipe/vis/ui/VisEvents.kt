package app.recipe.vis.ui

import app.mvi.UiIntent

sealed interface VisEvents : UiIntent {

    /**
     * The only intent declared here, and it carries no data.
     */
    object NoopVisEvent : VisEvents

}
