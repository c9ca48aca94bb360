package app.feast.mvi

import com.dorverio.worklibrary.bean.MultiBean

/**
 * Each subtype names one field change, and reduce turns it into a new state through copy, leaving
 * the receiver unchanged.
 */
sealed interface FeastReducer {

    // Shared reduction applied by every reducer to produce the next state
    fun FeastState.reduce(): FeastState {
        // This when is used as a value over a sealed type, so a new subtype without a branch here
        // fails to compile.
        return when (val reducer = this@FeastReducer) {
            is UpdateRefresh -> copy(isRefreshing = reducer.refresh)
            is UpdateShowLoading -> copy(loading = reducer.show)
            is UpdateCustomTitles -> copy(customTitleList = reducer.list)
            is UpdateRecommendTitles -> copy(recommendTitleList = reducer.list)
            is UpdateCustomRecipeList -> copy(customRecipeList = reducer.list)
            is UpdateRecommendRecipeList -> copy(recommendRecipeList = reducer.list)
            is UpdateCustomSelect -> copy(isCustom = reducer.select)
            // Returns the same instance, not a copy.
            NoOpUpdate -> this
        }
    }

    data class UpdateRefresh(val refresh: Boolean) : FeastReducer

    data class UpdateShowLoading(val show: Boolean) : FeastReducer

    data class UpdateCustomTitles(val list: List<String>) : FeastReducer

    data class UpdateRecommendTitles(val list: List<String>) : FeastReducer

    data class UpdateCustomRecipeList(val list: List<MultiBean>) : FeastReducer

    data class UpdateRecommendRecipeList(val list: List<MultiBean>) : FeastReducer

    object NoOpUpdate: FeastReducer

    data class UpdateCustomSelect(val select: Boolean): FeastReducer
}
