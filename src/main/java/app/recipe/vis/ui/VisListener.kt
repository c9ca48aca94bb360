/*
 * Sealed marker type for Vis screen view effects, with no cases declared here.
 */
package app.recipe.vis.ui

import app.mvi.ViewEffect

sealed interface VisListener : ViewEffect {

}
