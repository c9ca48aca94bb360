package com.dorverio.tt.ui.recipe.new_

import app.recipe.list.state.RecipeListEvent
import app.recipe.list.state.UiEvent
import app.result.Result2
import com.dorverio.dove.utils.AesUtil
import kotlinx.coroutines.flow.FlowCollector

class RefreshEventTransform(
    private val vm: RecipeListVM,
) {
    /**
     * The event carries nothing used here; every refresh calls refreshFlow with no arguments.
     */
    suspend operator fun invoke(
        collector: FlowCollector<Result2<UiEvent>>,
        event: RecipeListEvent.RefreshEvent
    ) {
        return AesUtil.emitAll(collector, vm.refreshFlow())
    }
}
