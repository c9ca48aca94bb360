package com.dorverio.tt.ui.k28.feast

import app.feast.mvi.FeastIntent
import com.dorverio.dove.utils.AesUtil
import kotlinx.coroutines.flow.FlowCollector

class LoadMoreFlatMap(private val vm: FeastVM) {
    suspend operator fun invoke(collector: FlowCollector<Any?>, intent: FeastIntent.LoadMoreIntent) {
        // Loads the next page of whichever list is currently shown.
        val flow = if(vm.state.value.isCustom) vm.queryAllCustomRecipeFlow(true) else vm.queryAllRecommendFlow(true)
        // isCustom is read once when the intent arrives, so a later state change won't redirect
        // this load.
        AesUtil.emitAll(collector, flow)
    }
}
