package com.dorverio.tt.ui.k29.category

import app.k29.category.CategoryAction
import app.k29.category.RecipeAction
import kotlinx.coroutines.flow.FlowCollector
import lib.result.Result2

class CategoryRecipeVMIntentMapCollector(
    private val collector: FlowCollector<Result2<RecipeAction>>
) : FlowCollector<CategoryAction> {

    // 点击的菜谱条目转换为跳转详情页动作后再发出
    override suspend fun emit(value: CategoryAction) =
        collector.emit(Result2.Error((value as CategoryAction.ClickRecipeItem).item.run {
            RecipeAction.ToDetailPage(this)
        }))
}
