package app.k29.category

import app.mvi.State
import com.dorverio.worklibrary.bean.dto.CategoryDto

/**
 * Starts not refreshing with no categories until a reducer replaces them.
 */
data class CategoryRecipeState(
    val isRefreshing:Boolean = false,
    val categoryList:List<CategoryDto> = listOf(),
):State
