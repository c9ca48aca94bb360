/*
 * Base view model for an intent, state and effect pattern. Views push intents through process into
 * a shared flow, subclasses read them from intentFlow and turn them into state with the Flow
 * extensions here, and one-shot effects leave through an unbounded channel. The extensions share a
 * flow in viewModelScope while it has subscribers, log each value as JSON, drop repeated click
 * intents within 300 ms and log caught errors; several are plain aliases of one another.
 */
package com.dorverio.tt.mvi

import android.os.SystemClock
import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.mvi.ViewEffect
import app.mvi.MviStore
import app.mvi.ViewState
import app.mvi.ViewIntent

import app.util.JsonUtils

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.shareIn

abstract class AbstractMviViewModel<I : ViewIntent, S : ViewState, E : ViewEffect> : ViewModel(),
    MviStore<I, S, E> {

    // 输入意图：实时响应，允许背压暂存
    protected val intentChannel = MutableSharedFlow<I>(extraBufferCapacity = 64)
    /**
     * With unlimited capacity, sendEvent does not suspend on a full buffer. receiveAsFlow gives
     * each effect to only one collector, and effects wait here until one collects them.
     */
    private val eventChannel = Channel<E>(Channel.UNLIMITED)
    /**
     * Holds the last accepted time for each intent class simple name, kept for the life of the
     * view model.
     */
    private val lastClickTimes = mutableMapOf<String, Long>()

    /** The intents as the view models read them (intentChannel under its other name). */
    protected val intentFlow: SharedFlow<I> get() = intentChannel

    override suspend fun process(intent: I) {
        this.intentChannel.emit(intent)
    }

    override fun effects(): Flow<E> = this.eventChannel.receiveAsFlow()

    /**
     * 发送单个 Event（单次消费）
     */
    suspend fun sendEvent(event: E) {
        this.eventChannel.send(event)
    }

    fun <T> Flow<T>.toStateFlow(): SharedFlow<T> {
        val scope = viewModelScope
        // Replay 0 means late subscribers get only new values. The upstream starts with the first
        // subscriber and stops as soon as the last one leaves.
        return shareIn(
            scope,
            SharingStarted.WhileSubscribed(),
            0,
        )
    }

    /** toStateFlow under the names other view models call it by. */
    fun <T> Flow<T>.toSharedFlow(): SharedFlow<T> = toStateFlow()

    fun <T> Flow<T>.shareSingleDistribute(): SharedFlow<T> = toStateFlow()

    /** log under the names other view models call it by. */
    @JvmName("logFlowExt")
    fun <T> Flow<T>.logFlow(subject: String): Flow<T> = log(subject)

    fun <T> Flow<T>.logFlowV2(subject: String): Flow<T> = log(subject)

    fun <T> Flow<T>.log(subject: String): Flow<T> {
        return onEach {
            Log.d("MVI", " $subject ${JsonUtils.toJsonString(it)}")
        }
    }

    fun <T : ViewIntent> Flow<T>.filterClick(): Flow<T> {
        return filter { intent ->
            val simpleName = intent::class.java.simpleName
            Log.d("MVI", "clickName=$simpleName")
            // Only intents whose class name contains click, ignoring case, are throttled, and the
            // time is updated only when a click passes. For example, ClickSave at 1000 ms and
            // again at 1200 ms drops the second, while one at 1301 ms passes. A first click passes
            // because a missing time counts as 0.
            if (simpleName.contains("click", ignoreCase = true)) {
                if (SystemClock.elapsedRealtime() - (lastClickTimes[simpleName]
                        ?: 0L) > 300
                ) {
                    lastClickTimes[simpleName] = SystemClock.elapsedRealtime()
                    Log.d("MVI", "clickName=$simpleName clicked")
                    true
                } else {
                    Log.d("MVI", "clickName=$simpleName not clicked")
                    false
                }
            } else {
                true // 非 click 名称直接通过
            }
        }
    }

    /** log, toStateFlow and an error log under the names the post view models call them by. */
    fun <T> Flow<T>.logX(subject: String): Flow<T> = log(subject)

    fun <T> Flow<T>.share(): SharedFlow<T> = toStateFlow()

    fun <T> Flow<T>.publish(): SharedFlow<T> = toStateFlow()

    /**
     * An upstream error is logged and the flow then completes instead of rethrowing.
     */
    fun <T> Flow<T>.catchX(): Flow<T> = catch { e ->
        e.printStackTrace()
        Log.e("LogX", "[${this@AbstractMviViewModel.javaClass.simpleName}] Throwable ${e.message}")
    }
}
