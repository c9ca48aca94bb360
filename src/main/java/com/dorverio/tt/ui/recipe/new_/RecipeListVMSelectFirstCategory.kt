/*
 * Switches the view model to a newly chosen top-level category, emits that category's child list
 * as a second-tab update, then streams recipe results through the calling collector.
 */
package com.dorverio.tt.ui.recipe.new_

import app.recipe.list.state.RecipeListReducer
import app.recipe.list.state.UiEvent
import com.dorverio.worklibrary.bean.dto.CategoryDto
import arrow.core.Either
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Either<UiEvent, RecipeListReducer>>.selectFirstCategory(
    viewModel: RecipeListVM,
    categoryDto: CategoryDto?,
    refresh: Boolean
) {
    categoryDto ?: return
    // Choosing the current category again, matched by id, emits nothing, so the same selection
    // does not trigger another query.
    if (viewModel.category?.id == categoryDto.id) return
    viewModel.category = categoryDto

    //二级标签
    RecipeListReducer.UpdateSecondTabList(categoryDto.childrenList).apply {
        emit(value = Either.Right(this))
    }

    if (categoryDto.childrenList.isNullOrEmpty()) {
        viewModel.queryRecipeFlow(refresh).collect {
            emit(value = it)
        }
    } else {
        //需要选中第一个二级标签
        viewModel.selectSecondCategory(true, null).collect {
            emit(value = it)
        }
    }
}
