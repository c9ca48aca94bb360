/*
 * Turns every back intent into a Left back effect, ignoring the intent's contents and never
 * producing a state update.
 */
package com.dorverio.tt.ui.k28.family

import app.family.mvi.FamilyEffect
import app.family.mvi.FamilyIntent
import arrow.core.Either
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ToIntentResultFlowMap3(private val upstream: Flow<FamilyIntent.Back>) {

    operator fun invoke() = upstream.map { Either.Left(FamilyEffect.ToBack) }
}
