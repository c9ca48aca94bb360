/*
 * Models each state change as a reducer value whose reduce extension copies a FeastState with one
 * field replaced, so callers create a reducer and apply it to the current state.
 */
package app.feast.mvi

import com.dorverio.worklibrary.bean.MultiBean

sealed interface FeastReducer {

    // Shared reduction applied by every reducer to produce the next state
    fun FeastState.reduce(): FeastState {
        // this@FeastReducer is the reducer, not the state; for example RefreshUpdate(true)
        // reducing a state yields a copy where only isRefreshing becomes true.
        return when (val reducer = this@FeastReducer) {
            is RefreshUpdate -> copy(isRefreshing = reducer.refresh)
            is ShowLoadingUpdate -> copy(loading = reducer.show)
            is CustomTitlesUpdate -> copy(customTitleList = reducer.list)
            is RecommendTitlesUpdate -> copy(recommendTitleList = reducer.list)
            is CustomRecipeListUpdate -> copy(customRecipeList = reducer.list)
            is RecommendRecipeListUpdate -> copy(recommendRecipeList = reducer.list)
            is CustomSelectUpdate -> copy(isCustom = reducer.select)
            // Returns the same state instance; the when has no else branch, so every new subtype
            // needs a branch here.
            NoOpUpdate -> this
        }
    }

    data class RefreshUpdate(val refresh: Boolean) : FeastReducer

    data class ShowLoadingUpdate(val show: Boolean) : FeastReducer

    data class CustomTitlesUpdate(val list: List<String>) : FeastReducer

    data class RecommendTitlesUpdate(val list: List<String>) : FeastReducer

    data class CustomRecipeListUpdate(val list: List<MultiBean>) : FeastReducer

    data class RecommendRecipeListUpdate(val list: List<MultiBean>) : FeastReducer

    object NoOpUpdate: FeastReducer

    data class CustomSelectUpdate(val select: Boolean): FeastReducer
}
