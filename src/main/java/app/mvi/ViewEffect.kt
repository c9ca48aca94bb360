package app.mvi

/**
 * Marker for one-off effects sent from a store to its view.
 */
interface ViewEffect
