/*
 * Sets loadResult of TipViewModel to false when a coroutine fails with an uncaught exception, then
 * hands the throwable to onError.
 */
package app.coroutine.handlers

import com.jaldetra.common.base.onError
import com.dorverio.tt.viewmodel.TipViewModel
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * 类 [TipErrorHandler] 是一个特殊的 [CoroutineExceptionHandler], 它接受 [viewModel],<br>
 * 它切实针对于 [com.dorverio.tt.viewmodel.TipViewModel] 的使用.
 *
 * @property viewModel 可能发生异常类所在ViewModel
 */
class TipErrorHandler(private val viewModel: TipViewModel) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    /**
     * Registered under the CoroutineExceptionHandler key, so it replaces any other handler in the
     * context it is added to.
     */
    override fun handleException(context: CoroutineContext, e: Throwable) {
        viewModel.loadResult.postValue(false)
        e.onError()
    }
}
