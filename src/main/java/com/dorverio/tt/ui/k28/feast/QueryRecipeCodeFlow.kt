/*
 * Requests a code for the given recipe ids and turns the answer into a one-off UI effect. Success
 * opens the code popup and failure shows a toast, and both are sent as Either.Left.
 */
package com.dorverio.tt.ui.k28.feast

import app.feast.mvi.FeastEffect
import app.feast.mvi.FeastReducer
import arrow.core.Either
import com.dorverio.worklibrary.bean.vo.QueryCodeVo
import com.dorverio.worklibrary.repo.RecipeRepo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

object QueryRecipeCodeFlow : (List<String>) -> Flow<Either<FeastEffect, FeastReducer>> {
    override fun invoke(ids: List<String>): Flow<Either<FeastEffect, FeastReducer>> = flow {
        val result = RecipeRepo.queryRecipeCode(QueryCodeVo(recipeIdList = ids))
        when (result) {
            is Either.Right -> {
                // Effects are sent as Either.Left, so the popup goes through that path even on
                // success.
                emit(Either.Left(FeastEffect.ShowRecipeCodePopup(result.value)))
            }
            is Either.Left -> {
                // The repository's error value is dropped, so the user sees only this fixed
                // message.
                emit(Either.Left(FeastEffect.ShowToast("获取口令失败")))
            }
        }
    }
}
