package app.mvi

/**
 * Marker for the intents a view sends to its store.
 */
interface ViewIntent
