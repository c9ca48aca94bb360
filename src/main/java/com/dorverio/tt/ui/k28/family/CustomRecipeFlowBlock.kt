/*
 * Emits custom-recipe state into the collector. Unless showRefresh is set, it first shows cached
 * titles and combos from KvStore; otherwise it turns the refresh indicator on. It then runs the
 * remote combo query and ends with a refresh-off update. Each time, vm.comboList is assigned
 * before vm.pickCustomRecipeFlow is drained into the collector.
 */
package com.dorverio.tt.ui.k28.family

import app.family.mvi.FamilyEffect
import app.family.mvi.FamilyUpdate
import app.util.JsonUtils
import app.util.KvStore
import com.dorverio.dove.utils.AppUtils
import com.dorverio.worklibrary.bean.dto.ComboDto
import com.dorverio.worklibrary.repo.RecipeRepo
import arrow.core.Either
import kotlinx.coroutines.flow.FlowCollector

class CustomRecipeFlowBlock internal constructor(
    private val showRefresh: Boolean,
    private val vm: FamilyVM
) {

    suspend fun collect(
        collector: FlowCollector<Either<FamilyEffect, FamilyUpdate>>
    ) {
        // The cached path replaces the refresh indicator, and the remote query below runs in both
        // cases.
        if (!showRefresh) {
            // Show the cached titles and combos before the remote query
            collector.emit(
                Either.Right(
                    value = FamilyUpdate.UpdateCustomTitles(
                        list = JsonUtils.parseList(KvStore.getString("familyCustomTitle"), String::class.java)
                    )
                )
            )

            // Sets comboList from the cache before pickCustomRecipeFlow is drained, the same order
            // used after a remote result.
            vm.comboList = JsonUtils.parseList(KvStore.getString("familyCustomList"), ComboDto::class.java)
            AppUtils.emitAll(collector, vm.pickCustomRecipeFlow)
        } else {
            collector.emit(Either.Right<FamilyUpdate>(FamilyUpdate.UpdateRefresh(true)))
        }
        val result = RecipeRepo.queryCustomFamilyComboList()
        // Only a Right result replaces comboList; a Left skips to the final refresh-off with no
        // effect emitted.
        if (result is Either.Right) {
            vm.comboList = result.value
            AppUtils.emitAll(collector, vm.pickCustomRecipeFlow)

            // Titles are reread from the cache after the query, not taken from the result.
            collector.emit(
                Either.Right(
                    value = FamilyUpdate.UpdateCustomTitles(
                        list = JsonUtils.parseList(KvStore.getString("familyCustomTitle"), String::class.java)
                    )
                )
            )
            collector.emit(Either.Right<FamilyUpdate>(FamilyUpdate.UpdateRefresh(false)))

            // Returning here keeps UpdateRefresh(false) from being emitted a second time.
            return
        }
        collector.emit(Either.Right<FamilyUpdate>(FamilyUpdate.UpdateRefresh(false)))

    }
}
