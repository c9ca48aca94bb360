package com.dorverio.tt.ui.k28

import app.intent.contract.StateReducer
import app.intent.contract.UiEffect
import f.a.a_2
import kotlinx.coroutines.flow.FlowCollector

/**
 * 收集器，[a_2.a_3] 中的 [UiEffect] 交给 [K28VM] 发送后下发 [StateReducer.Identity]，
 * [a_2.b_2] 中的 [StateReducer] 直接下发
 *
 */
class SendSingleEventCollector(
    val downstream: FlowCollector<StateReducer>,
    val viewModel: K28VM,
) : FlowCollector<a_2<UiEffect, StateReducer>> {
    override suspend fun emit(value: a_2<UiEffect, StateReducer>) {
        downstream.emit(
            when (value) {
                is a_2.a_3 -> {
                    // The effect is handed to the view model before Identity is emitted, so
                    // downstream always sees a reducer, even for effect-only results.
                    viewModel.sendEvent(value.a)
                    StateReducer.Identity
                }
                is a_2.b_2 -> value.a
            }
        )
    }
}
