package app.belremex.ui

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zj.easyfloat.floatingview.EnFloatingView
import com.zj.easyfloat.floatingview.FloatingMagnetView
import floatview.core.FloatingViewHolder
import floatview.core.MagnetViewListener
import java.lang.ref.WeakReference

/**
 * Lifecycle callbacks that move one shared floating view into each started activity and detach it
 * on stop.
 */
object FloatWindowManager : Application.ActivityLifecycleCallbacks {

    var floatLayoutParams: FrameLayout.LayoutParams =
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.START or Gravity.BOTTOM
                // The margins read here are still zero, so only a 500 px bottom offset from the
                // start-bottom corner is set.
                setMargins(0, topMargin, rightMargin, 500)
            }
    var layoutId: Int = 0
    val activityNames: MutableList<String> = ArrayList()
    val tagId = 0x03000113

    var magnetEnabled = true

    var magnetClickListener: ((magnetView: FloatingMagnetView) -> Unit)? = null

    val magnetViewListener = object : MagnetViewListener {
        override fun onClick(magnetView: FloatingMagnetView) {
            magnetClickListener?.invoke(magnetView)
        }
    }

    fun attachToActivity(activity: Activity) {
        val activityRoot = activity.findViewById<View>(android.R.id.content)
        // The view is built once and reused; any older view with the same tag is removed from this
        // root first, so two never stack.
        if (FloatingViewHolder.get().floatingView == null) {
            if (activityRoot != null && activityRoot is FrameLayout) {
                activityRoot.removeView(activityRoot.findViewWithTag(tagId))
            }
            FloatingViewHolder.get().floatingView = EnFloatingView(activity, layoutId).apply {
                tag = tagId
            }
        }
        FloatingViewHolder.get().floatingView?.layoutParams = floatLayoutParams
        val viewGroup = FloatingViewHolder.get().findContainer(activity)
        val targetView = FloatingViewHolder.get().floatingView
        if (viewGroup != null && targetView != null) {
            // A view can have only one parent, so it is removed from the previous activity's
            // container before being added here.
            if (targetView.parent != viewGroup) {
                if (targetView.parent != null) {
                    (targetView.parent as ViewGroup).removeView(targetView)
                }
                FloatingViewHolder.get().containerRef = WeakReference(viewGroup)
                viewGroup.addView(targetView)
            }
        } else {
            FloatingViewHolder.get().containerRef = WeakReference(viewGroup)
        }

        FloatingViewHolder.get().floatingView?.n = magnetEnabled
        FloatingViewHolder.get().floatingView?.setMagnetViewListener(magnetViewListener)
    }

    override fun onActivityStarted(activity: Activity) {
        // Activities whose simple class name is listed never receive the floating view.
        if (activityNames.contains(activity.javaClass.simpleName)) {
            return
        }
        attachToActivity(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        activityNames.contains(activity.javaClass.simpleName)
    }

    override fun onActivityStopped(activity: Activity) {
        // The next started activity attaches the view again.
        FloatingViewHolder.get().detach(activity)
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
