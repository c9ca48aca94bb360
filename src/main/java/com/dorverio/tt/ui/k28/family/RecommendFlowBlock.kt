/*
 * Emits recommended-family state into the collector. Unless showRefresh is set, it first shows
 * cached titles and the first recipe list from KvStore; otherwise it turns the refresh indicator
 * on. Remote titles then replace the cached ones and may pick a default vm.familyId. After that,
 * vm.recommendRecipeFlow is drained and a refresh-off update closes the sequence.
 */
package com.dorverio.tt.ui.k28.family

import app.family.mvi.FamilyEffect
import app.family.mvi.FamilyUpdate
import app.util.JsonUtils
import app.util.KvStore
import com.dorverio.dove.utils.AppUtils
import com.dorverio.worklibrary.bean.CloudMenuBean
import com.dorverio.worklibrary.repo.RecipeRepo
import arrow.core.Either
import kotlinx.coroutines.flow.FlowCollector

class RecommendFlowBlock internal constructor(
    private val showRefresh: Boolean,
    private val vm: FamilyVM
) {

    suspend fun collect(
        collector: FlowCollector<Either<FamilyEffect, FamilyUpdate>>
    ) {
        if (!showRefresh) {
            // Show the cached titles and first recipe list before the remote query
            collector.emit(
                Either.Right(
                    value = FamilyUpdate.UpdateRecommendTitles(
                        list = JsonUtils.parseList(KvStore.getString("familyList"), String::class.java)
                    )
                )
            )

            collector.emit(
                Either.Right(
                    value = FamilyUpdate.UpdateRecommendRecipeList(
                        list = JsonUtils.parseList(KvStore.getString("familyFirstList"), CloudMenuBean::class.java)
                    )
                )
            )

        } else {
            collector.emit(Either.Right<FamilyUpdate>(FamilyUpdate.UpdateRefresh(true)))
        }
        // A Left result or a null or empty list leaves the titles and familyId untouched; the
        // recipe flow and refresh-off still follow.
        val result = RecipeRepo.queryRecommendFamilyTitleList()
        if (result is Either.Right) {
            val list = result.value
            if (!list.isNullOrEmpty()) {
                collector.emit(
                    Either.Right(value = FamilyUpdate.UpdateRecommendTitles(list = list))
                )
                // Default to the first family when none is selected yet
                if (vm.familyId.isNullOrBlank()) {
                    // Example: with no family selected and titles ["A","B"], familyId becomes "A",
                    // while an existing non-blank id is kept.
                    vm.familyId = list[0]
                }
            }
        }
        // Runs whether or not the query succeeded, and after any default familyId has been set.
        AppUtils.emitAll(collector, vm.recommendRecipeFlow)

        // This method has no early return, so refresh-off is emitted exactly once on every path.
        collector.emit(Either.Right<FamilyUpdate>(FamilyUpdate.UpdateRefresh(false)))
    }

}
