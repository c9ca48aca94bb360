package com.dorverio.tt.ui.k28.family

import app.family.mvi.FamilyEffect
import app.family.mvi.FamilyIntent
import app.family.mvi.FamilyUpdate
import arrow.core.Either
import com.dorverio.dove.utils.AppUtils
import kotlinx.coroutines.flow.FlowCollector

// On a recommend-title click, forwards everything from the recommended recipe flow.
class RecommendTitleFlatMap(private val vm: FamilyVM) {
    /**
     * Returns only after the forwarding call on vm.recommendRecipeFlow returns; nothing else is
     * emitted here.
     */
    suspend operator fun invoke(collector: FlowCollector<Either<FamilyEffect, FamilyUpdate>>, value: FamilyIntent.ClickRecommendTitle) {
        AppUtils.emitAll(collector, vm.recommendRecipeFlow)
    }
}
