/*
 * Turns an uncaught coroutine exception into a false menuLoadState on CategoryViewModel, then
 * passes the throwable to onError.
 */
package app.coroutine.handlers

import com.jaldetra.common.base.onError
import com.dorverio.tt.viewmodel.CategoryViewModel
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * 类 [CategoryErrorHandler] 是一个特殊的 [CoroutineExceptionHandler], 它接受 [viewModel],<br>
 * 它切实针对于 [com.dorverio.tt.viewmodel.CategoryViewModel] 的使用.
 *
 * @property viewModel 可能发生异常类所在ViewModel
 */
class CategoryErrorHandler(private val viewModel: CategoryViewModel) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, e: Throwable) {
        // This flag is posted before onError, so it is reset even if onError then throws; the
        // context argument is never read.
        viewModel.menuLoadState.postValue(false)
        e.onError()
    }
}
