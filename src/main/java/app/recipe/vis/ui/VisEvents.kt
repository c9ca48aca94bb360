/*
 * Closed set of view intents for the Vis search screen; NoopVisEvent is its only case.
 */
package app.recipe.vis.ui

import app.mvi.ViewIntent

sealed interface VisEvents : ViewIntent {

    object NoopVisEvent : VisEvents

}
