/*
 * Maps a category-item click to vm.queryRecipeFlow(true), which is handed with the collector to
 * AppUtils.emitAll.
 */
package com.dorverio.tt.ui.k29.category

import app.k29.category.CategoryAction
import com.dorverio.dove.utils.AppUtils
import kotlinx.coroutines.flow.FlowCollector

class ClickCategoryItemFlatMap(private val vm: CategoryRecipeVM) {
    /**
     * The click's own fields are ignored.
     */
    suspend operator fun invoke(
        collect: FlowCollector<Any>,
        action: CategoryAction.ClickCategoryItem
    ) =
        AppUtils.emitAll(collect, vm.queryRecipeFlow(true))
}
