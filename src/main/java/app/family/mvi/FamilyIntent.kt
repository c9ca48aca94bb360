/*
 * Actions fed into the family screen's logic: start-up, refresh, retry, back, choosing a title or
 * recipe, and switching custom mode.
 */
package app.family.mvi

import app.mvi.ViewIntent
import com.dorverio.worklibrary.bean.CloudMenuBean

sealed interface FamilyIntent : ViewIntent {
    data object Init : FamilyIntent

    data object Refresh : FamilyIntent

    data object Retry : FamilyIntent

    data object Back : FamilyIntent

    data class ClickRecommendTitle(val title: String) : FamilyIntent

    /**
     * Custom titles are chosen by position in the list, while recommended titles are chosen by
     * their text.
     */
    data class ClickCustomTitle(val index: Int) : FamilyIntent

    data class ClickRecipeItem(val item: CloudMenuBean) : FamilyIntent

    data class UpdateCustomSelect(val select: Boolean) : FamilyIntent
}
