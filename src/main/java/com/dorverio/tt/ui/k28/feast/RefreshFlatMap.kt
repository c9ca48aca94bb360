package com.dorverio.tt.ui.k28.feast

import app.feast.mvi.FeastIntent
import com.dorverio.dove.utils.AesUtil
import kotlinx.coroutines.flow.FlowCollector

class RefreshFlatMap(private val vm: FeastVM) {
    suspend operator fun invoke(collector: FlowCollector<Any?>, intent: FeastIntent.RefreshIntent) {
        // Every refresh forwards vm.queryAllFlow; the intent's fields are not read.
        AesUtil.emitAll(collector, vm.queryAllFlow)
    }
}
