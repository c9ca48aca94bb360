package com.jaldetra.common.base

import android.annotation.SuppressLint
import android.app.Application

/**
 * The running Application, for code that has no Context at hand. It is asked of the framework
 * (ActivityThread.currentApplication) the first time and kept.
 */
object AppGlobals {
    private var application: Application? = null

    @SuppressLint("PrivateApi", "DiscouragedPrivateApi")
    @JvmStatic
    fun getApplication(): Application {
        return application ?: (Class.forName("android.app.ActivityThread")
            .getMethod("currentApplication")
            .invoke(null) as Application).also { application = it }
    }
}
