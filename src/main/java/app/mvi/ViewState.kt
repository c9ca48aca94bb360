package app.mvi

/**
 * Marker for the state a view renders.
 */
interface ViewState
