/*
 * Runs a nullable Boolean callback with false when a coroutine fails with an uncaught exception,
 * then hands the throwable to onError.
 */
package app.coroutine.handlers

import com.jaldetra.common.base.onError
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * 类 [FlagCallbackErrorHandlerB] 是一个特殊的 [CoroutineExceptionHandler], 它接受一个回调,<br>
 * 其功能与 [FlagCallbackErrorHandler] 一致.
 *
 * @property callback 回调方法实现体, 可为null
 */
class FlagCallbackErrorHandlerB(private val callback: ((Boolean) -> Unit)?) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, e: Throwable) {
        // With a null callback only onError runs; the callback is invoked before onError, so it
        // still fires if onError throws.
        callback?.invoke(false)
        e.onError()
    }
}
