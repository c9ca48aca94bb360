/*
 * Drops every Initial event from the upstream flow and passes all other events through in their
 * original order.
 */
package com.dorverio.tt.ui.recipe.new_

import app.recipe.list.state.RecipeListEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun Flow<RecipeListEvent>.specialFilter() = flow<RecipeListEvent> {
    collect { event ->
        when (event) {
            is RecipeListEvent.Initial -> {
            }
            else -> emit(value = event)
        }
    }
}
