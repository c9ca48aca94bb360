/*
 * Each reducer case is a value that describes one state change. Calling reduce on it hands it to a
 * single when-based function, which copies the old NewCategoryState and replaces the matching
 * fields. State is never changed in place. Cases with no match there, such as NoOpReducer, return
 * the incoming state unchanged.
 */
package app.recipe.category

import com.dorverio.dove.utils.AppUtils
import com.dorverio.worklibrary.bean.dto.CategoryDto

/**
 * Every variant, including NoOpReducer, passes itself and the old state to
 * AppUtils.reduceCategoryState, so the new state comes from that one shared function.
 */
fun interface CategoryStateReducer {
    /**
     * Takes the current state and returns a new one; the implementations here keep no state of
     * their own.
     */
    fun reduce(state: NewCategoryState): NewCategoryState

    data class UpdateLeftList(val list: List<CategoryDto>) :
        CategoryStateReducer {
        override fun reduce(state: NewCategoryState): NewCategoryState {
            return AppUtils.reduceCategoryState(this, state)
        }
    }

    data class UpdateRightList(val list: List<CategoryDto>) :
        CategoryStateReducer {
        override fun reduce(state: NewCategoryState): NewCategoryState {
            return AppUtils.reduceCategoryState(this, state)
        }
    }

    data class UpdateRefresh(val refresh: Boolean) : CategoryStateReducer {
        override fun reduce(state: NewCategoryState): NewCategoryState {
            return AppUtils.reduceCategoryState(this, state)
        }
    }

    /**
     * Sets both the selection and the right list: selecting a category whose childrenList is C
     * makes rightCategory C, overwriting any list set earlier by UpdateRightList.
     */
    data class UpdateSelectCategory(val category: CategoryDto) : CategoryStateReducer {
        override fun reduce(state: NewCategoryState): NewCategoryState {
            return AppUtils.reduceCategoryState(this, state)
        }
    }

    /**
     * Falls to the else branch, so reduce returns the same state instance.
     */
    object NoOpReducer : CategoryStateReducer {
        override fun reduce(state: NewCategoryState): NewCategoryState {
            return AppUtils.reduceCategoryState(this, state)
        }
    }
}

/** The shared state function the reducers above call. */
fun AppUtils.reduceCategoryState(reducer: CategoryStateReducer, state: NewCategoryState): NewCategoryState =
    when (reducer) {
        is CategoryStateReducer.UpdateLeftList -> state.copy(leftCategory = reducer.list)
        is CategoryStateReducer.UpdateRightList -> state.copy(rightCategory = reducer.list)
        is CategoryStateReducer.UpdateRefresh -> state.copy(isRefreshing = reducer.refresh)
        // the right pane shows the selected category's children
        is CategoryStateReducer.UpdateSelectCategory ->
            state.copy(selectCategory = reducer.category, rightCategory = reducer.category.childrenList)
        else -> state
    }
