/*
 * Sealed set of intents the recipe list screen sends. These are taps, retry, refresh, category
 * choices and the first load.
 */
package app.recipe.list.state

import app.mvi.ViewIntent
import com.dorverio.worklibrary.bean.CloudMenuBean
import com.dorverio.worklibrary.bean.dto.CategoryDto

sealed interface RecipeListEvent : ViewIntent{
    /**
     * Both ids are nullable, so the first load may come without a category or parent.
     */
    data class Initial(
        val categoryId: String?,
        val parentId: String?
    ) : RecipeListEvent

    data class ClickRecipeItem(val item: CloudMenuBean) : RecipeListEvent

    /**
     * Retry and refresh carry no data and are single objects, so each send reuses the same
     * instance.
     */
    object RetryEvent : RecipeListEvent

    object RefreshEvent : RecipeListEvent

    data class SelectFirstCategory(val category: CategoryDto): RecipeListEvent

    data class SelectSecondCategory(val category: CategoryDto): RecipeListEvent
}
