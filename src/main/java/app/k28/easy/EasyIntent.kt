package app.k28.easy

import app.mvi.ViewIntent

/**
 * The easy-recipe page's intents: RetryEvent (the first load), RefreshEvent, LoadMoreEvent and
 * ClickRecipeItem.
 */
sealed interface EasyIntent : ViewIntent
