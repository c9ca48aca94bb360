/*
 * Base fragment that keeps its host activity and arguments in fields and strips drawables and
 * child views when its view is destroyed. It also maps hide and show to onPause and onResume, and
 * forwards wifi, user and message changes to a single title listener.
 */
package com.jaldetra.common.base

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.util.TitleChangeListener

abstract class BaseFragment : Fragment() {
    var mActivity: FragmentActivity? = null
    var mArguments: Bundle? = null

    /**
     * Clears each background's callback and recurses into children before removing them;
     * AdapterView is skipped because it does not support removeAllViews.
     */
    private fun unbindDrawables(view: View?) {
        if (view?.background != null) {
            view.background.callback = null
        }
        if (view is ViewGroup && view !is AdapterView<*>) {
            for (i in 0 until view.childCount) {
                unbindDrawables(view.getChildAt(i))
            }
            view.removeAllViews()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mActivity = activity
        mArguments = arguments
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws if the host is not a FragmentActivity.
        mActivity = context as FragmentActivity
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unbindDrawables(view)
        // After this, mActivity is null even though the fragment may still be attached.
        mActivity = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Calls the lifecycle callbacks directly, so subclass onResume and onPause code also runs
        // on every show and hide.
        if (!isHidden) onResume() else onPause()
    }
    /**
     * Holds one listener only: a new set call replaces the old one, and the three forwarders do
     * nothing while it is null.
     */
    private var titleListener: TitleChangeListener? = null
    fun setOnTitleChangeListener( listener: TitleChangeListener){
        titleListener=listener
    }
    fun onWifiChanges(connected:Boolean){
        titleListener?.wifiChanged(connected)
    }
    fun onUserChanges(bound:Boolean){
        titleListener?.userChanged(bound)
    }
    fun onMsgChanges(num:Int){
        titleListener?.msgChanged(num)
    }
}
