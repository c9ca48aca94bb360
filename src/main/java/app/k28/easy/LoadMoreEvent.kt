package app.k28.easy

import app.mvi.UiIntent

/**
 * Singleton intent sent by LoadMoreListener. It carries no paging data itself.
 */
object LoadMoreEvent : UiIntent
