package com.dorverio.tt.ui.k28.feast

import app.feast.mvi.FeastIntent
import com.dorverio.dove.utils.AesUtil
import kotlinx.coroutines.flow.FlowCollector

class ClickRecommendTitleFlatMap(private val vm: FeastVM) {
    suspend operator fun invoke(collector: FlowCollector<Any?>, intent: FeastIntent.ClickRecommendTitle) {
        // Each click asks FeastVM for a recommend-recipe flow, always passing true.
        AesUtil.emitAll(collector, vm.queryRecommendRecipeFlow(true))
    }
}
