/*
 * Represents single-field updates to RecipeListState as reducer objects. Each case's reduce passes
 * itself and the current state to AppUtils.reduceRecipeListState, whose when block copies the
 * state with one field replaced. The refresh flag, the title and the two tab lists are handled
 * there. The tab-selection cases and the no-op object reach its else branch and get the state back
 * as passed.
 */
package app.recipe.list.state

import com.dorverio.dove.utils.AppUtils
import com.dorverio.worklibrary.bean.dto.CategoryDto

/**
 * Every case, the no-op object included, passes itself with the state to
 * AppUtils.reduceRecipeListState, so each new case needs its own handling there.
 */
interface RecipeListReducer {

    fun reduce(state: RecipeListState): RecipeListState

    /**
     * For example, UpdateRefresh(true) on a default state yields isRefreshing = true, with the
     * title still empty and both tab lists null.
     */
    data class UpdateRefresh(val refresh: Boolean) : RecipeListReducer {
        override fun reduce(state: RecipeListState): RecipeListState = AppUtils.reduceRecipeListState(this, state)
    }

    data class UpdateTitle(val title: String?) : RecipeListReducer {
        override fun reduce(state: RecipeListState): RecipeListState = AppUtils.reduceRecipeListState(this, state)
    }

    /**
     * A null tabList is copied in as is, so it clears any first tab list already held.
     */
    data class UpdateFirstTabList(val tabList: List<CategoryDto>?) : RecipeListReducer {
        override fun reduce(state: RecipeListState): RecipeListState = AppUtils.reduceRecipeListState(this, state)
    }

    data class UpdateSecondTabList(val tabList: List<CategoryDto>?) : RecipeListReducer {
        override fun reduce(state: RecipeListState): RecipeListState = AppUtils.reduceRecipeListState(this, state)
    }

    /**
     * reduceRecipeListState has no branch for this type, so the category is not written into the
     * state.
     */
    data class UpdateFirstTab(val category: CategoryDto) : RecipeListReducer {
        override fun reduce(state: RecipeListState): RecipeListState = AppUtils.reduceRecipeListState(this, state)
    }

    data class UpdateSecondTab(val category: CategoryDto) : RecipeListReducer {
        override fun reduce(state: RecipeListState): RecipeListState = AppUtils.reduceRecipeListState(this, state)
    }

    object NoopRecipeListReducer : RecipeListReducer {
        override fun reduce(state: RecipeListState): RecipeListState = AppUtils.reduceRecipeListState(this, state)
    }

}

/** The shared state function the reducers above call. */
fun AppUtils.reduceRecipeListState(reducer: RecipeListReducer, state: RecipeListState): RecipeListState =
    when (reducer) {
        is RecipeListReducer.UpdateRefresh -> state.copy(isRefreshing = reducer.refresh)
        is RecipeListReducer.UpdateTitle -> state.copy(title = reducer.title)
        is RecipeListReducer.UpdateFirstTabList -> state.copy(firstTabList = reducer.tabList)
        is RecipeListReducer.UpdateSecondTabList -> state.copy(secondTabList = reducer.tabList)
        else -> state
    }
