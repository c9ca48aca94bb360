/*
 * Navigation effect of the category screen: open a recipe list for the carried category.
 */
package app.recipe.category

import app.mvi.ViewEffect
import com.dorverio.worklibrary.bean.dto.CategoryDto

sealed interface CategoryNavAction : ViewEffect {
    // 跳转到菜谱列表
    data class ToRecipeListPage(val category: CategoryDto) : CategoryNavAction
}
