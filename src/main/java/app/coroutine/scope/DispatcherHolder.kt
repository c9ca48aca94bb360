package app.coroutine.scope

import g.a.d2.m_2
import kotlinx.coroutines.CoroutineDispatcher

object DispatcherHolder {
    /**
     * One dispatcher instance shared by every caller.
     */
    val DISPATCHER: CoroutineDispatcher = m_2.c
}
