package com.dorverio.tt.ui.k28.feast

import app.feast.mvi.FeastIntent
import com.dorverio.dove.utils.AesUtil
import kotlinx.coroutines.flow.FlowCollector

class ClickCustomTitleFlatMap(private val vm: FeastVM) {
    suspend operator fun invoke(collector: FlowCollector<Any?>, intent: FeastIntent.ClickCustomTitle) {
        // Unlike the recommend title click, no argument is passed; values come from
        // vm.pickCustomRecipeFlow.
        AesUtil.emitAll(collector, vm.pickCustomRecipeFlow)
    }
}
