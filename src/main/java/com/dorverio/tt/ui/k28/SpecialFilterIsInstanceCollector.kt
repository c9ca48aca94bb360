/*
 * Keeps only ClickBanner values from an untyped stream and discards everything else, including
 * null, before the downstream collector sees it.
 */
package com.dorverio.tt.ui.k28

import app.intent.contract.ItemClickEvent.ClickBanner
import kotlinx.coroutines.flow.FlowCollector

class SpecialFilterIsInstanceCollector(
    val downstream: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (value) {
            is ClickBanner -> downstream.emit(value)
            else -> {
            /* 非 ClickBanner 类型数据直接丢掉*/
            }
        }
    }
}
