/*
 * Logs an error under tag LogX with the throwable's message appended and its stack trace printed;
 * a null throwable logs just the prefix.
 */
package com.dorverio.tt.ui.post.detail

import android.util.Log
import app.post.detail.mvi.PostDetailState
import kotlinx.coroutines.flow.FlowCollector

suspend fun PostDetailVM.logPostDetailError(collector: FlowCollector<PostDetailState>, e: Throwable?) {
    val log = "[PostDetailVM] Throwable "
    e?.printStackTrace()
    if (e == null) {
        Log.e("LogX", log)
    } else {
        Log.e("LogX", "$log ${e.message}")
    }
}
