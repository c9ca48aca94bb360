package com.dorverio.tt.ui.k29.category

import app.k29.category.Action
import app.k29.category.StateReducer
import f.a.a_2
import kotlinx.coroutines.flow.FlowCollector

internal class SendSingleEventMapCollector(
    private val downstream: FlowCollector<StateReducer>,
    private val viewModel: CategoryRecipeVM,
) : FlowCollector<a_2<Action, StateReducer>> {
    /**
     * Each value yields exactly one downstream emit. An a_3 value's event is sent first, then
     * PassThroughReducer is emitted in its place.
     */
    override suspend fun emit(value: a_2<Action, StateReducer>) {
        when (value) {
            is a_2.a_3 -> viewModel.sendEvent(value.a)
            is a_2.b_2 -> Unit
        }
        val emitValue: StateReducer = when (value) {
            is a_2.b_2 -> value.a
            is a_2.a_3 -> StateReducer.PassThroughReducer
        }
        downstream.emit(emitValue)
    }
}
