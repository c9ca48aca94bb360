/*
 * Passes a value on to downstream only if it is an ItemClickEvent.ClickLoadMore; null and all
 * other values are dropped.
 */
package com.dorverio.tt.ui.k28

import app.intent.contract.ItemClickEvent
import kotlinx.coroutines.flow.FlowCollector

class IntentFilterClickLoadMoreCollector(val downstream: FlowCollector<Any>) : FlowCollector<Any?> {
    override suspend fun emit(it: Any?) {
        if (it is ItemClickEvent.ClickLoadMore) {
            downstream.emit(it)
        }
    }
}
