/*
 * Lists the actions sent in from the view: initial load, refresh, paging, title, item and
 * recipe-code clicks, back navigation, and toggling custom selection mode.
 */
package app.feast.mvi

import app.mvi.ViewIntent
import com.dorverio.worklibrary.bean.CloudMenuBean

sealed interface FeastIntent: ViewIntent {
    object InitIntent: FeastIntent

    data class ClickCustomTitle(val index: Int): FeastIntent

    data class ClickRecommendTitle(val title: String): FeastIntent

    object RefreshIntent: FeastIntent

    object LoadMoreIntent: FeastIntent

    data class ClickRecipeCode(val ids: List<String>): FeastIntent

    data class ClickRecipeItem(val item: CloudMenuBean): FeastIntent

    object BackIntent: FeastIntent

    data class UpdateCustomSelect(val select: Boolean) : FeastIntent
}
