/*
 * Two extension functions on K29VM turn a load or refresh action into the emissions of
 * queryAllProvider: loading passes false and refreshing passes true. Neither function reads its
 * action argument.
 */
package com.dorverio.tt.ui.k29

import app.k29.state.PageEvent
import app.k29.state.PageUpdate
import app.k29.state.VideoClickAction
import arrow.core.Either
import com.dorverio.tt.ui.category.K29VM
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * 存放K29VM中的flow实现
 */

// 以 false 取得 flow，并全部发射给 collector
internal suspend fun K29VM.queryAllFlowForLoadData(
    collector: FlowCollector<Either<PageEvent, PageUpdate>>,
    item: VideoClickAction.LoadData
) {
    // emitAll suspends until the provider flow completes.
    collector.emitAll(queryAllProvider(false))
}

// 以 true 取得 flow，并全部发射给 collector
internal suspend fun K29VM.queryAllFlowForRefresh(
    collector: FlowCollector<Either<PageEvent, PageUpdate>>,
    item: VideoClickAction.Refresh
) {
    collector.emitAll(queryAllProvider(true))
}
