/*
 * Maps a retry action to vm.queryRecipeFlow(false), which is handed with the collector to
 * AppUtils.emitAll.
 */
package com.dorverio.tt.ui.k29.category

import app.k29.category.CategoryAction
import com.dorverio.dove.utils.AppUtils
import kotlinx.coroutines.flow.FlowCollector

class RetryActionFlatMap(private val vm: CategoryRecipeVM) {
    /**
     * Passes false where the refresh and category-click mappers pass true.
     */
    suspend operator fun invoke(collect: FlowCollector<Any>, action: CategoryAction.RetryAction) =
        AppUtils.emitAll(collect, vm.queryRecipeFlow(false))
}
