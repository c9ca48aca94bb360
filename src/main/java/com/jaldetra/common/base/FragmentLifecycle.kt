/*
 * Logs each fragment lifecycle callback as the FragmentManager fires it: every override builds one
 * line from the fragment's toString followed by the step's name and passes it to LogUtil.debug. No
 * state is kept between calls, so the order of the lines is the order in which the manager calls
 * them.
 */
package com.jaldetra.common.base

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.util.LogUtil

/**
 * Fragment lifecycle logger, registered by ActivityLife on every FragmentActivity; like
 * ActivityLife it logs each step at debug level.
 */
class FragmentLifecycle : FragmentManager.FragmentLifecycleCallbacks() {

    override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
        // The fragment's toString carries its class name and identity hash, so lines from two
        // instances of one fragment class can be told apart.
        LogUtil.debug(String.format("%s - onFragmentAttached", f.toString()))
    }

    /**
     * savedInstanceState is not logged, so the line does not show whether the fragment is being
     * restored.
     */
    override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
        LogUtil.debug(String.format("%s - onFragmentCreated", f.toString()))
    }

    override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
        LogUtil.debug(String.format("%s - onFragmentStarted", f.toString()))
    }

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        LogUtil.debug(String.format("%s - onFragmentResumed", f.toString()))
    }

    override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
        LogUtil.debug(String.format("%s - onFragmentPaused", f.toString()))
    }

    override fun onFragmentStopped(fm: FragmentManager, f: Fragment) {
        LogUtil.debug(String.format("%s - onFragmentStopped", f.toString()))
    }

    /**
     * A fragment's view can be destroyed while the fragment itself lives on, so this line can
     * appear without onFragmentDestroyed following it.
     */
    override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
        LogUtil.debug(String.format("%s - onFragmentViewDestroyed", f.toString()))
    }

    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
        LogUtil.debug(String.format("%s - onFragmentDestroyed", f.toString()))
    }

    override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
        LogUtil.debug(String.format("%s - onFragmentDetached", f.toString()))
    }
}
