package app.template

import app.mvi.State

/**
 * Data class, so equality and copy() depend on temp alone.
 */
data class TemplateState(
    val temp: Int = 0,
) : State
