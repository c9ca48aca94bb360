/*
 * Sets loadResult of SlideshowViewModel to false when a coroutine fails with an uncaught
 * exception, then hands the throwable to onError.
 */
package app.coroutine.handlers

import com.jaldetra.common.base.onError
import com.dorverio.tt.viewmodel.SlideshowViewModel
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * 类 [SlideshowErrorHandler] 是一个特殊的 [CoroutineExceptionHandler], 它接受 [viewModel],<br>
 * 它切实针对于 [com.dorverio.tt.viewmodel.SlideshowViewModel] 的使用.
 *
 * @property viewModel 可能发生异常类所在ViewModel
 */
class SlideshowErrorHandler(private val viewModel: SlideshowViewModel) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, e: Throwable) {
        // This is posted before onError, so loadResult is reset even if onError throws; the
        // context argument is not read.
        viewModel.loadResult.postValue(false)
        e.onError()
    }
}
