/*
 * Keeps a single floating view across activities by listening to activity lifecycle callbacks.
 * When an activity starts and its simple class name is not in activityNames, attachToActivity
 * builds the view if FloatingView holds none, using layoutId and then running listener on it. It
 * then moves the view into that activity's content root with floatLayoutParams and reapplies the
 * magnet settings and click relay. When any activity stops, the view is detached from it. Set
 * layoutId, listener and the magnet fields before the first activity starts, because the view is
 * only built while FloatingView has no view.
 */
package app.belremex.ui

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.imuxuan.floatingview.EnFloatingView
import com.imuxuan.floatingview.FloatingMagnetView
import com.imuxuan.floatingview.FloatingView
import com.imuxuan.floatingview.MagnetViewListener

object FloatWindowManager : Application.ActivityLifecycleCallbacks {

    var floatLayoutParams: FrameLayout.LayoutParams =
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.START or Gravity.BOTTOM
                // Inside apply, topMargin and rightMargin are the fresh params' current values, so
                // they stay unchanged; left becomes 0 and bottom 500 pixels, placing the view at
                // the bottom-start corner, 500 pixels up.
                setMargins(0, topMargin, rightMargin, 500)
            }
    var layoutId: Int = 0
    val activityNames: MutableList<String> = ArrayList()
    /**
     * Set as the view's tag so that a leftover copy in an activity's content root can be found and
     * removed before a new view is made.
     */
    val tagId = 0x03000113

    var magnetEnabled = true

    /** Sets up the floating view once it is made (BelreMexView's BelreMexViewInitializer). */
    var listener: ((View) -> Unit)? = null

    var magnetClickListener: ((magnetView: FloatingMagnetView) -> Unit)? = null

    val magnetViewListener = object : MagnetViewListener {
        override fun onClick(magnetView: FloatingMagnetView) {
            magnetClickListener?.invoke(magnetView)
        }
    }

    fun attachToActivity(activity: Activity) {
        val activityRoot = activity.findViewById<View>(android.R.id.content)
        if (FloatingView.get().view == null) {
            if (activityRoot != null && activityRoot is FrameLayout) {
                // Drops a tagged floating view left in this root by an earlier attach, so a second
                // copy is not stacked on it.
                activityRoot.removeView(activityRoot.findViewWithTag(tagId))
            }
            FloatingView.get().customView(EnFloatingView(activity, layoutId).apply {
                tag = tagId
            })
            // listener runs only here, so it sets up each newly created view once and is not rerun
            // on later attaches.
            FloatingView.get().view?.let { listener?.invoke(it) }
        }
        // Reapplied on every attach, so the view re-enters each activity with the same gravity and
        // margins.
        FloatingView.get().view?.layoutParams = floatLayoutParams
        val viewGroup = FloatingView.get().getActivityRoot(activity)
        val targetView = FloatingView.get().view
        if (viewGroup != null && targetView != null) {
            // A view can have only one parent and addView throws otherwise, so it is removed from
            // the previous activity's root before being added here.
            if (targetView.parent != viewGroup) {
                if (targetView.parent != null) {
                    (targetView.parent as ViewGroup).removeView(targetView)
                }
                FloatingView.get().container = viewGroup
                viewGroup.addView(targetView)
            }
        } else {
            // With no root or no view, the container is still updated, possibly to null.
            FloatingView.get().container = viewGroup
        }

        FloatingView.get().view?.isMagnetEnabled = magnetEnabled
        FloatingView.get().view?.setMagnetViewListener(magnetViewListener)
    }

    override fun onActivityStarted(activity: Activity) {
        // Listed activities never get the view attached when they start.
        if (activityNames.contains(activity.javaClass.simpleName)) {
            return
        }
        attachToActivity(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        activityNames.contains(activity.javaClass.simpleName)
    }

    override fun onActivityStopped(activity: Activity) {
        // Runs for every activity, listed or not.
        FloatingView.get().detach(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }

}
