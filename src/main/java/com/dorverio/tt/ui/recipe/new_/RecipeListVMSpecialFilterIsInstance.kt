/*
 * Does the opposite of specialFilter: keeps only Initial events and discards every other event
 * from the upstream flow.
 */
package com.dorverio.tt.ui.recipe.new_

import app.recipe.list.state.RecipeListEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun Flow<RecipeListEvent>.specialFilterIsInstance() = flow {
    collect { event ->
        when (event) {
            is RecipeListEvent.Initial -> {
                emit(value = event)
            }
            else -> {}
        }
    }

}
