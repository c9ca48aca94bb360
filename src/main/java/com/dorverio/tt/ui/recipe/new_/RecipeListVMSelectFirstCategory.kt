package com.dorverio.tt.ui.recipe.new_

import app.recipe.list.state.RecipeListReducer
import com.dorverio.worklibrary.bean.dto.CategoryDto
import common.result.Result
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Result<RecipeListReducer>>.selectFirstCategory(
    viewModel: RecipeListVM,
    categoryDto: CategoryDto?,
    refresh: Boolean
) {
    categoryDto ?: return
    // Reselecting the current category returns early, so no tabs are emitted and no query runs.
    if (viewModel.category?.id == categoryDto.id) return
    viewModel.category = categoryDto

    //二级标签
    RecipeListReducer.UpdateSecondTabList(categoryDto.childrenList).apply {
        // Second-level tabs are emitted before any recipe results.
        emit(value = Result.Success(this))
    }

    if (categoryDto.childrenList.isNullOrEmpty()) {
        viewModel.queryRecipeFlow(refresh).collect {
            emit(value = it)
        }
    } else {
        //需要选中第一个二级标签
        viewModel.selectSecondCategoryFlow(true, null).collect {
            emit(value = it)
        }
    }
}
