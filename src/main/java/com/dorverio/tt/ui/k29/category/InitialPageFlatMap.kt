/*
 * Maps an initial-page action to vm.initAllFlow(action.dto), which is handed with the collector to
 * AppUtils.emitAll.
 */
package com.dorverio.tt.ui.k29.category

import app.k29.category.CategoryAction
import com.dorverio.dove.utils.AppUtils
import kotlinx.coroutines.flow.FlowCollector

class InitialPageFlatMap(private val vm: CategoryRecipeVM) {
    /**
     * Only this mapper reads a field of its action.
     */
    suspend operator fun invoke(collect: FlowCollector<Any>, action: CategoryAction.InitialPage) =
        AppUtils.emitAll(collect, vm.initAllFlow(action.dto))
}
