/*
 * Sets the view model's category to a chosen second-level category and forwards its recipe query
 * results; a null category, or one whose id matches the current one, emits nothing.
 */
package com.dorverio.tt.ui.recipe.new_

import app.recipe.list.state.RecipeListReducer
import app.recipe.list.state.UiEvent
import com.dorverio.worklibrary.bean.dto.CategoryDto
import arrow.core.Either
import kotlinx.coroutines.flow.FlowCollector

/**
 * 选中二级分类
 */
suspend fun FlowCollector<Either<UiEvent, RecipeListReducer>>.selectSecondCategory(
    viewModel: RecipeListVM,
    categoryDto: CategoryDto?,
    refresh: Boolean,
) {
    categoryDto ?: return
    if (viewModel.category?.id == categoryDto.id) return
    viewModel.category = categoryDto
    viewModel.queryRecipeFlow(refresh).collect {
        emit(value = it)
    }
}
