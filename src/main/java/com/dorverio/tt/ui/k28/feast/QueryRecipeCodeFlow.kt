package com.dorverio.tt.ui.k28.feast

import app.feast.mvi.FeastEffect
import app.result.Result2
import com.dorverio.worklibrary.bean.vo.QueryCodeVo
import com.dorverio.worklibrary.repo.RecipeRepo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

object QueryRecipeCodeFlow : (List<String>) -> Flow<Result2> {
    override fun invoke(ids: List<String>): Flow<Result2> = flow {
        val result = RecipeRepo.queryRecipeCode(QueryCodeVo(idList = ids))
        // Any other Result2 subtype emits nothing.
        when (result) {
            is Result2.Success<*> -> {
                // Effects are sent as Result2.Error, so the popup goes through that path even on
                // success.
                emit(Result2.Error(FeastEffect.ShowRecipeCodePopup(result.v as String)))
            }
            is Result2.Error<*> -> {
                emit(Result2.Error(FeastEffect.ShowToast("获取口令失败")))
            }
        }
    }
}
