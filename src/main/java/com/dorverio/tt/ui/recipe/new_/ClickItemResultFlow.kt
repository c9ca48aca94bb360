package com.dorverio.tt.ui.recipe.new_

import app.recipe.list.state.RecipeListEvent
import app.recipe.list.state.UiEvent
import app.result.Result2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Turns each recipe item click into a wrapped to-detail UI event.
internal class ClickItemResultFlow(
    private val upstream: Flow<RecipeListEvent>
) : Flow<Result2<UiEvent>> {
    /**
     * Each collect subscribes to upstream again and returns only when upstream completes or an
     * emit throws.
     */
    override suspend fun collect(collector: FlowCollector<Result2<UiEvent>>) {
        return upstream.collect(ClickItemResultCollector(collector))
    }
}
