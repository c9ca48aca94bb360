/*
 * Exposes the Android main-thread dispatcher as one shared constant.
 */
package app.coroutine.scope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineDispatcher

object DispatcherHolder {
    val DISPATCHER: CoroutineDispatcher = Dispatchers.Main
}
