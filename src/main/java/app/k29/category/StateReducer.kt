/*
 * Each reducer maps the previous category state to the next one; the pass-through returns it
 * unchanged, and each update reducer copies it with a single field replaced.
 */
package app.k29.category

import com.dorverio.worklibrary.bean.dto.CategoryDto

sealed interface StateReducer {
    fun reduce(oldState: CategoryRecipeState): CategoryRecipeState

    object PassThroughReducer:StateReducer{
        override fun reduce(oldState: CategoryRecipeState): CategoryRecipeState {
            return oldState
        }
    }

    data class UpdateRefresh(val refresh:Boolean):StateReducer{
        override fun reduce(oldState: CategoryRecipeState): CategoryRecipeState {
            return oldState.copy(
                isRefreshing = refresh
            )
        }
    }
    /**
     * The list is replaced, not merged: reducing a state that holds five categories with a
     * two-item list leaves two, and isRefreshing keeps its old value.
     */
    data class UpdateCategories(val list:List<CategoryDto>):StateReducer{
        override fun reduce(oldState: CategoryRecipeState): CategoryRecipeState {
            return oldState.copy(
                categoryList = list,
            )
        }
    }
}
