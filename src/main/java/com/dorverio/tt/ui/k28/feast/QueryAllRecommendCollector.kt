/*
 * Loads the recommended feast titles and recipes as reducer updates. Without a refresh, the cached
 * titles and the cached first recipe list come from KvStore and are shown first. It then fetches
 * the titles from RecipeRepo, sets a default recipeCode, runs queryRecommendRecipeFlow(false), and
 * finally clears the refresh flag.
 */
package com.dorverio.tt.ui.k28.feast

import app.feast.mvi.FeastEffect
import app.feast.mvi.FeastReducer
import arrow.core.Either
import app.util.JsonUtils
import app.util.KvStore
import com.dorverio.worklibrary.bean.SortRecipeList
import com.dorverio.worklibrary.repo.RecipeRepo
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class QueryAllRecommendCollector(private val showRefresh: Boolean,
                                 private val vm: FeastVM
) : suspend FlowCollector<Either<FeastEffect, FeastReducer>>.() -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(collector: FlowCollector<Either<FeastEffect, FeastReducer>>) {
        if (showRefresh) {
            collector.emit(Either.Right(FeastReducer.RefreshUpdate(true)))
        } else {
            collector.emit(Either.Right(FeastReducer.RecommendTitlesUpdate(
                JsonUtils.parseList(KvStore.getString("feastList"), String::class.java))))

            // When parseObject returns null, no recipe-list update is emitted.
            JsonUtils.parseObject(KvStore.getString("NEWfeastFirstList"), SortRecipeList::class.java)?.also {
                collector.emit(Either.Right(FeastReducer.RecommendRecipeListUpdate(vm.buildMultiRecipeList(it))))
            }
        }

        //同步一次最新套餐标题组合
        val result = RecipeRepo.queryRecommendFeastTitleList()
        if (result is Either.Right) {
            result.value.also { titles ->
                if (titles.isEmpty()) return@also
                collector.emit(Either.Right(FeastReducer.RecommendTitlesUpdate(titles)))

                // An existing code is kept. For example, titles [A, B] with a blank recipeCode
                // give A.
                if (vm.recipeCode.isNullOrBlank()) {
                    vm.recipeCode = titles[0] //第一个默认口令
                }
            }
        }

        //重新从服务器同步一次最新的数据
        collector.emitAll(vm.queryRecommendRecipeFlow(false))

        collector.emit(Either.Right(FeastReducer.RefreshUpdate(false)))
    }
}
