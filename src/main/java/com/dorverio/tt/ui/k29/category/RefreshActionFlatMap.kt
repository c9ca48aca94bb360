/*
 * Maps a refresh action to vm.queryRecipeFlow(true), which is handed with the collector to
 * AppUtils.emitAll.
 */
package com.dorverio.tt.ui.k29.category

import app.k29.category.CategoryAction
import com.dorverio.dove.utils.AppUtils
import kotlinx.coroutines.flow.FlowCollector

class RefreshActionFlatMap(private val vm: CategoryRecipeVM) {
    /**
     * Makes the same call with the same argument as the category-click mapper.
     */
    suspend operator fun invoke(collect: FlowCollector<Any>, action: CategoryAction.RefreshAction) =
        AppUtils.emitAll(collect, vm.queryRecipeFlow(true))
}
