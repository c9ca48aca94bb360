/*
 * Holds the template screen's view state: a single integer that defaults to zero.
 */
package app.template

import app.mvi.ViewState

data class TemplateState(
    val temp: Int = 0,
) : ViewState
