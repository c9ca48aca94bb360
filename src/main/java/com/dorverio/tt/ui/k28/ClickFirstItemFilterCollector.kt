/*
 * Forwards emitted values downstream only when they are ItemClickEvent.ClickFirstItem; every other
 * value is dropped without error.
 */
package com.dorverio.tt.ui.k28

import app.intent.contract.ItemClickEvent
import kotlinx.coroutines.flow.FlowCollector

class ClickFirstItemFilterCollector(private val downstream: FlowCollector<Any>) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        if (value is ItemClickEvent.ClickFirstItem) {
            downstream.emit(value)
        }
    }
}
