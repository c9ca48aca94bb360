/*
 * Handles a recommend-title click by storing its title as recipeCode.
 */
package com.dorverio.tt.ui.k28.feast

import app.feast.mvi.FeastIntent

internal suspend fun FeastVM.handleClickRecommendTitle(intent: FeastIntent.ClickRecommendTitle) {
    recipeCode = intent.title
}
