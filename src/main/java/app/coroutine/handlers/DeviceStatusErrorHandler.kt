/*
 * Catches uncaught coroutine exceptions for DeviceViewModel, posting false to removeStatus before
 * the throwable reaches onError.
 */
package app.coroutine.handlers

import com.jaldetra.common.base.onError
import com.dorverio.tt.viewmodel.DeviceViewModel
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * 类 [DeviceStatusErrorHandler] 是一个特殊的 [CoroutineExceptionHandler], 它接受 [viewModel],<br>
 * 它切实针对于 [com.dorverio.tt.viewmodel.DeviceViewModel] 的使用.
 *
 * @property viewModel 可能发生异常类所在ViewModel
 */
class DeviceStatusErrorHandler(private val viewModel: DeviceViewModel) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, e: Throwable) {
        // This uses the same DeviceViewModel as DeviceErrorHandler but resets a different flag,
        // removeStatus; it is posted first so it resets even if onError throws.
        viewModel.removeStatus.postValue(false)
        e.onError()
    }
}
