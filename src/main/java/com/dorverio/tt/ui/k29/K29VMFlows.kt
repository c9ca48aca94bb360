package com.dorverio.tt.ui.k29

import app.k29.state.VideoClickAction
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * 存放K29VM中的flow实现
 */

// 以 false 取得 flow，并全部发射给 collector
internal suspend fun K29VM.queryAllFlowForClickItemM(
    collector: FlowCollector<Any?>,
    item: VideoClickAction.LoadAll
) {
    // Suspends until the provider's flow completes, keeping the caller's flow open that long.
    collector.emitAll(queryAllProvider(false))
}

// 以 true 取得 flow，并全部发射给 collector
internal suspend fun K29VM.queryAllFlowForClickItemN(
    collector: FlowCollector<Any?>,
    item: VideoClickAction.ReloadAll
) {
    collector.emitAll(queryAllProvider(true))
}
