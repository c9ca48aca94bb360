package com.dorverio.tt.ui.post.detail

import app.post.detail.mvi.PostDetailReducer
import app.post.detail.mvi.PostDetailState

/**
 * 通过reducer由当前状态计算新的状态
 */
suspend fun PostDetailVM.reduceState(state: PostDetailState, effect: PostDetailReducer) =
    effect.reduce(state)
