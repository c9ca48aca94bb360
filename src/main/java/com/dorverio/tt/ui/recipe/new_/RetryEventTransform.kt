package com.dorverio.tt.ui.recipe.new_

import app.recipe.list.state.RecipeListEvent
import app.recipe.list.state.UiEvent
import app.result.Result2
import com.dorverio.dove.utils.AesUtil
import kotlinx.coroutines.flow.FlowCollector

class RetryEventTransform(
    private val vm: RecipeListVM,
) {
    suspend operator fun invoke(
        collector: FlowCollector<Result2<UiEvent>>,
        event: RecipeListEvent.RetryEvent
    ) {
        // Retry ignores the event contents and always reruns queryRecipeFlow with false.
        return AesUtil.emitAll(collector, vm.queryRecipeFlow(false))
    }
}
