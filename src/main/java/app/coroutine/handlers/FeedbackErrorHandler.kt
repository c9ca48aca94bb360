/*
 * Reacts to an uncaught coroutine exception for FeedbackViewModel by reporting feedbackSubmitted
 * as false and forwarding the throwable to onError.
 */
package app.coroutine.handlers

import com.jaldetra.common.base.onError
import com.dorverio.tt.viewmodel.FeedbackViewModel
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * 类 [FeedbackErrorHandler] 是一个特殊的 [CoroutineExceptionHandler], 它接受 [viewModel],<br>
 * 它切实针对于 [com.dorverio.tt.viewmodel.FeedbackViewModel] 的使用.
 *
 * @property viewModel 可能发生异常类所在ViewModel
 */
class FeedbackErrorHandler(private val viewModel: FeedbackViewModel) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    /**
     * Only uncaught exceptions from coroutines whose context holds this handler arrive here; the
     * context parameter is not read.
     */
    override fun handleException(context: CoroutineContext, e: Throwable) {
        viewModel.feedbackSubmitted.postValue(false)
        e.onError()
    }
}
