package app.k28.easy

import app.mvi.ViewIntent

/**
 * Singleton intent sent by RefreshListener on every pull-to-refresh gesture.
 */
object RefreshEvent : ViewIntent
