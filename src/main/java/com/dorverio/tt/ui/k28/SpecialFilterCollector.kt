/*
 * Drops every ClickBanner event and passes every other ItemClickEvent to the downstream collector
 * unchanged and in order. SpecialFilterFlow installs it around each collection.
 */
package com.dorverio.tt.ui.k28

import app.intent.contract.ItemClickEvent
import app.intent.contract.ItemClickEvent.ClickBanner
import kotlinx.coroutines.flow.FlowCollector

class SpecialFilterCollector(
    val downstream: FlowCollector<ItemClickEvent>,
) : FlowCollector<ItemClickEvent> {
    override suspend fun emit(value: ItemClickEvent) {
        when (value) {
            is ClickBanner -> {
            /* 额外处理 ClickBanner ，直接拦截，不做下发。*/
            }

            else -> downstream.emit(value)
        }
    }
}
