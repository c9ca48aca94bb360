/*
 * Maps each upstream Either to exactly one StateReducer for the downstream collector. A Left
 * effect goes to K28VM.sendEvent and becomes StateReducer.Identity, and a Right reducer passes
 * through unchanged.
 */
package com.dorverio.tt.ui.k28

import com.dorverio.tt.ui.intent.K28VM
import app.intent.contract.StateReducer
import app.intent.contract.UiEffect
import arrow.core.Either
import kotlinx.coroutines.flow.FlowCollector

/**
 * 收集器，[Either.Left] 中的 [UiEffect] 交给 [K28VM] 发送后下发 [StateReducer.Identity]，
 * [Either.Right] 中的 [StateReducer] 直接下发
 *
 */
class SendSingleEventCollector(
    val downstream: FlowCollector<StateReducer>,
    val viewModel: K28VM,
) : FlowCollector<Either<UiEffect, StateReducer>> {
    override suspend fun emit(value: Either<UiEffect, StateReducer>) {
        downstream.emit(
            when (value) {
                is Either.Left -> {
                    // sendEvent is awaited before the downstream emit, so the effect is sent
                    // before Identity reaches the reducer chain.
                    viewModel.sendEvent(value.value)
                    StateReducer.Identity
                }
                is Either.Right -> value.value
            }
        )
    }
}
