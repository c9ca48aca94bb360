/*
 * Turns each custom-select toggle into a state update or a back effect; only turning selection on
 * consults the stored flag.
 */
package com.dorverio.tt.ui.k28.family

import app.content.ContentStore
import app.family.mvi.FamilyEffect
import app.family.mvi.FamilyIntent
import app.family.mvi.FamilyUpdate
import app.util.KvStore
import arrow.core.Either
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ToIntentResultFlowMap2(private val upstream: Flow<FamilyIntent.UpdateCustomSelect>) {

    operator fun invoke() =
        upstream.map {
            if (it.select) {
                ContentStore.run { KvStore }.let { kv ->
                    val customized = kv.getBoolean("familyCustomized", false)
                    // Selection sticks only if the stored familyCustomized flag is true; when it
                    // is false or absent (default false), a back effect is emitted instead.
                    when (customized) {
                        true -> Either.Right(FamilyUpdate.UpdateCustomSelect(it.select))
                        else -> Either.Left(FamilyEffect.ToBack)
                    }
                }
            } else {
                Either.Right(FamilyUpdate.UpdateCustomSelect(it.select))
            }
        }
}
