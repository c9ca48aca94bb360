package com.dorverio.tt.ui.k28.family

import app.family.mvi.FamilyEffect
import app.family.mvi.FamilyIntent
import app.family.mvi.FamilyUpdate
import arrow.core.Either
import com.dorverio.dove.utils.AppUtils
import kotlinx.coroutines.flow.FlowCollector

// On a custom-title click, forwards everything from the custom recipe flow.
class CustomTitleFlatMap(private val vm: FamilyVM) {
    /**
     * Output comes solely from vm.pickCustomRecipeFlow; the ClickCustomTitle intent only triggers
     * it.
     */
    suspend operator fun invoke(collector: FlowCollector<Either<FamilyEffect, FamilyUpdate>>, value: FamilyIntent.ClickCustomTitle) {
        AppUtils.emitAll(collector, vm.pickCustomRecipeFlow)
    }
}
