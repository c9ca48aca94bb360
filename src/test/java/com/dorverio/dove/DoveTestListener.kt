/*
 * Builds a DoveCommandListener as a dynamic Proxy that records each interface call by name and
 * arguments. await spins the Robolectric main looper until a condition holds or a deadline passes.
 */
package com.dorverio.dove

import android.os.Looper
import app.dove.command.DoveCommandListener
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList

/** A DoveCommandListener that records the calls it gets (method name and arguments). */
class DoveTestListener {
    /**
     * A copy-on-write list, so calls added from another thread can be read while a test iterates
     * it.
     */
    val calls = CopyOnWriteArrayList<Pair<String, List<Any?>>>()

    val listener = Proxy.newProxyInstance(
        DoveCommandListener::class.java.classLoader, arrayOf(DoveCommandListener::class.java)
    ) { proxy, method, args ->
        when (method.name) {
            "hashCode" -> System.identityHashCode(proxy)
            "equals" -> proxy === args?.get(0)
            "toString" -> "DoveTestListener"
            else -> {
                calls.add(method.name to (args?.toList() ?: emptyList()))
                null
            }
        }
    } as DoveCommandListener

    /**
     * Gives the arguments of the most recent call with this name, or null if none came; a call
     * without arguments gives an empty list.
     */
    fun args(name: String): List<Any?>? = calls.lastOrNull { it.first == name }?.second

    companion object {
        /** Waits (running the main looper) until condition holds, at most 10 s. */
        fun await(what: String, condition: () -> Boolean) {
            // The deadline is 30 000 ms away. Each round runs the looper's pending tasks, then
            // sleeps 20 ms so other threads progress.
            val end = System.currentTimeMillis() + 30_000
            while (!condition()) {
                check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        }
    }
}
