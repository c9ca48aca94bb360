/*
 * Fetches recommended combo recipes for the view model's recipeCode and emits the built list as a
 * Right reducer update. With refresh true, RefreshUpdate(true) and RefreshUpdate(false) bracket
 * the request.
 */
package com.dorverio.tt.ui.k28.feast

import app.feast.mvi.FeastReducer
import arrow.core.Either
import com.dorverio.worklibrary.bean.SortRecipeList
import com.dorverio.worklibrary.repo.RecipeRepo
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Either<Nothing, FeastReducer>>.queryRecommendRecipe(
    vm: FeastVM,
    refresh: Boolean
) {
    // Without a recipe code nothing is emitted, not even the refresh updates.
    if (vm.recipeCode == null) return

    if (refresh) {
        emit(Either.Right(FeastReducer.RefreshUpdate(true)))
    }

    val repo = RecipeRepo
    repo.queryRecommendFeastComboRecipe(vm.recipeCode ?: "").let {
        // A Left result emits no list update, but execution still reaches the RefreshUpdate(false)
        // below.
        if (it is Either.Right) {
            val recipeList: SortRecipeList = it.value
            emit(
                Either.Right(
                    FeastReducer.RecommendRecipeListUpdate(
                        vm.buildMultiRecipeList(recipeList)
                    )
                )
            )
        }
    }

    if (refresh) {
        emit(Either.Right(FeastReducer.RefreshUpdate(false)))
    }
}
