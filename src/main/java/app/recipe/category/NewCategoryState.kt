/*
 * Immutable snapshot of the category screen; reducers build each new one by copy, and the defaults
 * give the empty starting state.
 */
package app.recipe.category

import app.mvi.ViewState
import com.dorverio.worklibrary.bean.dto.CategoryDto

data class NewCategoryState(
    val leftCategory: List<CategoryDto> = emptyList(),
    val rightCategory: List<CategoryDto>? = emptyList(),
    val selectCategory: CategoryDto? = null,
    val isRefreshing: Boolean = false,
    val time: Long = 0,
) : ViewState
