/*
 * Adapts a downstream collector so that each incoming CategoryAction, which must be a
 * ClickRecipeItem, reaches it as Either.Left wrapping a RecipeAction.ToDetailPage for the clicked
 * item.
 */
package com.dorverio.tt.ui.k29.category

import app.k29.category.CategoryAction
import app.k29.category.RecipeAction
import kotlinx.coroutines.flow.FlowCollector
import arrow.core.Either

class CategoryRecipeVMIntentMapCollector(
    private val collector: FlowCollector<Either<RecipeAction, Nothing>>
) : FlowCollector<CategoryAction> {

    // 点击的菜谱条目转换为跳转详情页动作后再发出
    override suspend fun emit(value: CategoryAction) =
        collector.emit(Either.Left((value as CategoryAction.ClickRecipeItem).item.run {
            // Any other CategoryAction fails the cast above with ClassCastException, and since the
            // right type is Nothing, only Left values can ever be emitted.
            RecipeAction.ToDetailPage(this)
        }))
}
