/*
 * Turns incoming intents into screen state. The first DefaultToastHolder intent and all other
 * intents are merged, logged, passed through the inherited filterClick and toStateFlow steps, then
 * narrowed back to DefaultToastHolder. Each intent that survives becomes a TemplateMapper, which
 * is folded over a fresh TemplateState to produce the next state. Left values go to sendEvent
 * instead. The result is kept as a StateFlow that state() returns.
 */
package com.dorverio.tt.ztemplate

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.template.TemplateMapper
import app.template.TemplateMapper.IdentityTemplateMapper
import app.template.TemplateState
import app.template.Toast2
import app.template.ToastHolder
import app.template.ToastHolder.DefaultToastHolder
import com.dorverio.tt.mvi.AbstractMviViewModel
import arrow.core.Either
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.transform

class TemplateVM : AbstractMviViewModel<ToastHolder, TemplateState, Toast2>() {

    /**
     * Assigned once in init from the eagerly started pipeline.
     */
    private val stateFlow: StateFlow<TemplateState>

    init {
        val initialState = TemplateState()

        // The initial intent is taken only once, all other intents pass through
        val singleEvent = merge(
            intentChannel
                .filterIsInstance<DefaultToastHolder>()
                .take(1),
            intentChannel.filter {
                it !is DefaultToastHolder
            }
        )
            .logFlow("TemplateVM start init")
            .filterClick()
            .toStateFlow()
            .filterIsInstance<DefaultToastHolder>()
            .logFlow("TemplateIntent.Initial")

        // Every intent is wrapped as Right(IdentityTemplateMapper); the Either type lets the next
        // step route Left values to sendEvent.
        val operators = merge(singleEvent.map<_, Either<Toast2, TemplateMapper>> {
            Either.Right(IdentityTemplateMapper)
        })
            .logFlow("toIntentResult")
            .transform {
                // runningFold then emits initialState first and each mapper's result in turn;
                // distinctUntilChanged drops any state equal to the one before it.
                emit(
                    when (it) {
                        is Either.Right -> {
                            it.value
                        }
                        // An error is sent as a single event and leaves the state unchanged
                        is Either.Left -> {
                            sendEvent(it.value as Toast2)
                            IdentityTemplateMapper
                        }
                    }

                )
            }.logFlow("sendSingleEvent")
            .runningFold(initialState) { state, mapper ->
                mapper.transform(state)
            }
            .logFlow("scan")
            .distinctUntilChanged()
            .catch { e: Throwable? ->
                e?.printStackTrace()
                // catch completes the flow after an error, so the StateFlow keeps its last state
                // from then on.
                if (e == null) {
                    Log.e("LogX", "[TemplateVM] Throwable ")
                } else {
                    Log.e("LogX", "[TemplateVM] Throwable " + ' ' + e.message)
                }
            }
            .stateIn(viewModelScope, SharingStarted.Eagerly, initialState)


        // SharingStarted.Eagerly starts collecting in viewModelScope right away, before any
        // subscriber, with initialState as the first value.
        stateFlow = operators
    }

    override fun state() = stateFlow
}
