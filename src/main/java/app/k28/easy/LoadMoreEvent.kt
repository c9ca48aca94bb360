package app.k28.easy

import app.mvi.ViewIntent

/**
 * Singleton intent sent by LoadMoreListener. It carries no paging data itself.
 */
object LoadMoreEvent : ViewIntent
