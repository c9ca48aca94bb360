/*
 * Wraps an upstream Either flow so that collecting it yields only reducers, while actions become
 * view model events on the way.
 */
package com.dorverio.tt.ui.k29.category

import app.k29.category.RecipeAction
import app.k29.category.StateReducer
import arrow.core.Either
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 发射 SingleEvent
 */
internal class SendSingleEventMapFlow(
    private val upstream: Flow<Either<RecipeAction, StateReducer>>,
    private val viewModel: CategoryRecipeVM,
) : Flow<StateReducer> {
    /**
     * Each collect builds a fresh collector, and nothing runs until collection starts.
     */
    override suspend fun collect(collector: FlowCollector<StateReducer>) =
        upstream.collect(SendSingleEventMapCollector(collector, viewModel))
}
