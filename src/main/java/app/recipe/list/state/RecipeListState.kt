/*
 * Immutable recipe-list view state holding a title, a refresh flag and two nullable category tab
 * lists, replaced only through copy.
 */
package app.recipe.list.state

import app.mvi.ViewState
import com.dorverio.worklibrary.bean.dto.CategoryDto

data class RecipeListState(
    val title: String? = "",
    val isRefreshing: Boolean = false,
    val firstTabList: List<CategoryDto>? = null,
    val secondTabList: List<CategoryDto>? = null
) : ViewState
