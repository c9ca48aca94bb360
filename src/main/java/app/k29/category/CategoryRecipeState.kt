/*
 * Immutable category screen state; the reducers build each new value by copying this one.
 */
package app.k29.category

import app.mvi.ViewState
import com.dorverio.worklibrary.bean.dto.CategoryDto

data class CategoryRecipeState(
    val isRefreshing:Boolean = false,
    val categoryList:List<CategoryDto> = listOf(),
):ViewState
