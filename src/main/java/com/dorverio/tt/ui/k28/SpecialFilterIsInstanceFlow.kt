/*
 * Wraps an untyped flow so each collection keeps only ClickBanner values via
 * SpecialFilterIsInstanceCollector. The declared element type stays Any?.
 */
package com.dorverio.tt.ui.k28

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SpecialFilterIsInstanceFlow(
    val source: Flow<Any?>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(SpecialFilterIsInstanceCollector(collector))
    }
}
