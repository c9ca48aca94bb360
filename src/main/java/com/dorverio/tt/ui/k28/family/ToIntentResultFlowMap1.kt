package com.dorverio.tt.ui.k28.family

import app.family.mvi.FamilyEffect
import app.family.mvi.FamilyIntent
import f.a.a_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ToIntentResultFlowMap1(private val upstream: Flow<FamilyIntent.ClickRecipeItem>) {

    operator fun invoke() =
        upstream.map {
            a_2.a_3(FamilyEffect.ToDetailPage(it.item))
        }
}
