/*
 * User intents sent to the category screen: two parameterless commands and a tap that carries the
 * chosen category.
 */
package app.recipe.category

import app.mvi.ViewIntent
import com.dorverio.worklibrary.bean.dto.CategoryDto

sealed interface CategoryUiAction : ViewIntent {
    object InitCategoryAction : CategoryUiAction

    object ResetCategoryAction : CategoryUiAction

    // 点击文本分类
    data class UpdateSelectCategory(val category: CategoryDto) : CategoryUiAction
}
