/*
 * Loads the custom feast combos as a flow of reducer updates. Without showRefresh, it first
 * replays the cached titles and list from KvStore. It then fetches from RecipeRepo, and on success
 * replaces vm.sortRecipeLists and re-emits the items and titles. It ends by clearing the refresh
 * flag.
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

/**
 * 查询自定义筵席套餐组合
 * @param vm FeastVM
 * @param showRefresh Boolean
 */
class QueryAllCustomRecipeCollector(private val showRefresh: Boolean,
                                    private val vm: FeastVM
) : suspend FlowCollector<Either<FeastEffect, FeastReducer>>.() -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(collector: FlowCollector<Either<FeastEffect, FeastReducer>>) {
        // With showRefresh the cache is skipped and only the spinner flag is turned on.
        if (showRefresh) {
            collector.emit(Either.Right(FeastReducer.RefreshUpdate(true)))
        } else {
            collector.emit(Either.Right(FeastReducer.CustomTitlesUpdate(
                JsonUtils.parseList(KvStore.getString("feastCustomTitle"), String::class.java))))

            //读取本地缓存
            vm.sortRecipeLists = JsonUtils.parseList(KvStore.getString("NEWfeastCustomList"), SortRecipeList::class.java)

            // The cached list is assigned to sortRecipeLists before this flow is collected.
            collector.emitAll(vm.pickCustomRecipeFlow)
        }

        //重新从服务器同步一次最新的数据，并更新
        val result = RecipeRepo.queryCustomFeastComboList()
        // On a Left result nothing is re-emitted, so the cached items stay on screen.
        if (result is Either.Right) {
            vm.sortRecipeLists = result.value

            //更新筵席定制items的数据
            collector.emitAll(vm.pickCustomRecipeFlow)

            //更新各个标签的标题
            collector.emit(Either.Right(FeastReducer.CustomTitlesUpdate(
                JsonUtils.parseList(KvStore.getString("feastCustomTitle"), String::class.java))))
        }

        // Reached on both success and failure of the query, so the spinner set above is cleared
        // either way.
        collector.emit(Either.Right(FeastReducer.RefreshUpdate(false)))
    }
}
