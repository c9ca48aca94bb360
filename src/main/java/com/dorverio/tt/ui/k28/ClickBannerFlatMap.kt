/*
 * Handles a banner click by passing the collector and the result of vm.queryAll(false) to
 * AppUtils.emitAll, suspending until that call returns.
 */
package com.dorverio.tt.ui.k28

import com.dorverio.tt.ui.intent.K28VM
import app.intent.contract.ItemClickEvent
import com.dorverio.dove.utils.AppUtils
import kotlinx.coroutines.flow.FlowCollector

class ClickBannerFlatMap(val vm: K28VM) {
    suspend operator fun invoke(
        collector: FlowCollector<Any>,
        value: ItemClickEvent.ClickBanner,
    ) {
        AppUtils.emitAll(collector, vm.queryAll(false))
    }
}
