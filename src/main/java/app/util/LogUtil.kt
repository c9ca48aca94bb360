package app.util

import android.util.Log

/**
 * The app's logger: each call writes one line to android.util.Log at the given priority
 * (Log.DEBUG, Log.ERROR, ...).
 */
object LogUtil {
    const val TAG = "LogX"

    /** Tag of the calls that give none. */
    val defaultTag = TAG

    @JvmStatic
    fun log(loglevel: Int, tag: String, content: String) {
        Log.println(loglevel, tag, content)
    }

    @JvmStatic
    fun log(content: String) {
        Log.d(defaultTag, content)
    }

    @JvmStatic
    fun println(loglevel: Int, tag: String, content: String) {
        Log.println(loglevel, tag, content)
    }

    @JvmStatic
    fun error(content: String) {
        Log.e(defaultTag, content)
    }

    @JvmStatic
    fun logError(content: String) {
        Log.e(defaultTag, content)
    }

    @JvmStatic
    fun debug(content: String) {
        Log.d(defaultTag, content)
    }
}
