/*
 * A coroutine scope built from a SupervisorJob, the given context and an ErrorHandler, so one
 * failing child does not cancel its siblings. Closing the scope cancels the children that are
 * running.
 */
package app.coroutine.scope

import com.jaldetra.common.viewmodel.BaseViewModel
import java.io.Closeable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

class ViewModelScope(context: CoroutineContext, errorRequertKey: String, viewModel: BaseViewModel?) : CoroutineScope, Closeable {
  /**
   * Elements further right win on a shared key, so a Job inside context would replace the
   * SupervisorJob.
   */
  private val scopeContext = SupervisorJob() + context + ErrorHandler(errorRequertKey, viewModel)

  override val coroutineContext: CoroutineContext
    get() = scopeContext

  /**
   * Only the children are cancelled and the job itself stays active, so new coroutines can still
   * start after close.
   */
  override fun close() {
    coroutineContext[Job]
      ?.let {
        for (child in it.children) {
          child.cancel()
        }
      }
  }
}
