/*
 * Passes on only values that are ItemClickEvent.ClickSearch at runtime and silently drops all
 * others.
 */
package com.dorverio.tt.ui.k28

import app.intent.contract.ItemClickEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * 丢弃非 ItemClickEvent.ClickSearch 的元素，其余转发给下游
 */
class ToIntentResultFilter13Collector<in T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // A matching value suspends here until downstream.emit returns, so a slow downstream also
        // slows the source.
        if (value is ItemClickEvent.ClickSearch) {
            downstream.emit(value)
        }
    }
}
