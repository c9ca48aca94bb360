/*
 * Splits each Either item: a Left action is sent to the view model as a one-off event, and a Right
 * reducer goes downstream.
 */
package com.dorverio.tt.ui.k29.category

import app.k29.category.RecipeAction
import app.k29.category.StateReducer
import arrow.core.Either
import kotlinx.coroutines.flow.FlowCollector

internal class SendSingleEventMapCollector(
    private val downstream: FlowCollector<StateReducer>,
    private val viewModel: CategoryRecipeVM,
) : FlowCollector<Either<RecipeAction, StateReducer>> {
    override suspend fun emit(value: Either<RecipeAction, StateReducer>) {
        when (value) {
            is Either.Left -> viewModel.sendEvent(value.value)
            is Either.Right -> Unit
        }
        // A Left still emits PassThroughReducer, so downstream receives exactly one reducer per
        // upstream item.
        val emitValue: StateReducer = when (value) {
            is Either.Right -> value.value
            is Either.Left -> StateReducer.PassThroughReducer
        }
        downstream.emit(emitValue)
    }
}
