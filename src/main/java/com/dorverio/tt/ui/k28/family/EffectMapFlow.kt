/*
 * Flow wrapper that routes upstream through EffectMapCollector, so every collect call re-collects
 * upstream and sends its effects to viewModel.
 */
package com.dorverio.tt.ui.k28.family

import app.family.mvi.FamilyUpdate
import arrow.core.Either
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EffectMapFlow(
    private val upstream: Flow<Either<Any, Any>>,
    private val viewModel: FamilyVM
) : Flow<FamilyUpdate> {
    override suspend fun collect(collector: FlowCollector<FamilyUpdate>) {
        upstream.collect(EffectMapCollector(collector, viewModel))
    }
}
