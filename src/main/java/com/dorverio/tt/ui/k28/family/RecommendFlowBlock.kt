package com.dorverio.tt.ui.k28.family

import app.family.mvi.FamilyUpdate
import app.util.JsonUtils
import app.util.KvStore
import com.dorverio.dove.utils.AesUtil
import com.dorverio.worklibrary.bean.CloudMenuBean
import com.dorverio.worklibrary.repo.RecipeRepo
import common.result.Outcome
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits recommend titles and recipes, cached first unless refreshing. The recipe flow is emitted
 * even when the remote query fails.
 */
class RecommendFlowBlock internal constructor(
    private val showRefresh: Boolean,
    private val vm: FamilyVM
) {

    suspend fun collect(
        collector: FlowCollector<Outcome<FamilyUpdate>>
    ) {
        if (!showRefresh) {
            // Show the cached titles and first recipe list before the remote query
            collector.emit(
                Outcome.Success(
                    bean = FamilyUpdate.UpdateRecommendTitles(
                        titles = JsonUtils.parseList(KvStore.getString("familyList"), String::class.java)
                    )
                )
            )

            collector.emit(
                Outcome.Success(
                    bean = FamilyUpdate.UpdateRecommendRecipeList(
                        titles = JsonUtils.parseList(KvStore.getString("familyFirstList"), CloudMenuBean::class.java)
                    )
                )
            )

        } else {
            collector.emit(Outcome.Success<FamilyUpdate>(FamilyUpdate.UpdateRefresh(true)))
        }
        val result = RecipeRepo.instance.queryRecommendFamilyTitleList()
        if (result is Outcome.Success) {
            val list = result.bean
            // A null or empty remote list leaves the shown titles and familyId unchanged.
            if (!list.isNullOrEmpty()) {
                collector.emit(
                    Outcome.Success(bean = FamilyUpdate.UpdateRecommendTitles(titles = list))
                )
                // Default to the first family when none is selected yet
                if (vm.familyId.isNullOrBlank()) {
                    // Set before the recipe flow below is emitted.
                    vm.familyId = list[0]
                }
            }
        }
        AesUtil.emitAll(collector, vm.recommendRecipeFlow)

        collector.emit(Outcome.Success<FamilyUpdate>(FamilyUpdate.UpdateRefresh(false)))
    }

}
