/*
 * Reacts to an uncaught coroutine exception for FeedbackViewModel by reporting imgUploaded as
 * false and forwarding the throwable to onError.
 */
package app.coroutine.handlers

import com.jaldetra.common.base.onError
import com.dorverio.tt.viewmodel.FeedbackViewModel
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * 类 [FeedbackStatusErrorHandler] 是一个特殊的 [CoroutineExceptionHandler], 它接受 [viewModel],<br>
 * 它切实针对于 [com.dorverio.tt.viewmodel.FeedbackViewModel] 的使用.
 *
 * @property viewModel 可能发生异常类所在ViewModel
 */
class FeedbackStatusErrorHandler(private val viewModel: FeedbackViewModel) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, e: Throwable) {
        // This resets imgUploaded, not feedbackSubmitted as FeedbackErrorHandler does; the flag is
        // posted before onError so it is reset even if onError throws.
        viewModel.imgUploaded.postValue(false)
        e.onError()
    }
}
