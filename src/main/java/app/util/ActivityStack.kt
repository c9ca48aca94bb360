/*
 * Keeps activities in a LinkedList whose last element is treated as the top, plus a weak reference
 * to a current activity. finishActivities walks the list under a class-level lock.
 */
package app.util

import android.app.Activity
import android.util.Log

import java.lang.ref.WeakReference
import java.util.LinkedList

object ActivityStack {
    val activityStack = LinkedList<Activity>()
    /**
     * Weak, so holding it does not keep a destroyed activity alive; get() yields null once it is
     * collected.
     */
    var currentActivityRef: WeakReference<Activity>? = null

    fun getCurrentActivity(): Activity? {
        return currentActivityRef?.get()
    }

    val topActivity: android.app.Activity?
        get() {
            if (activityStack.isEmpty()) {
                LogUtil.log(Log.WARN, LogUtil.TAG, "mActivityStack size is 0 when getTopActivity()")
                return null
            }
            return activityStack.last
        }


    fun finishActivities(vararg activityClass: Class<*>) {
        synchronized(ActivityStack::class.java) {
            val iterator = activityStack.iterator()
            while (iterator.hasNext()) {
                val activity = iterator.next()
                // Matches the exact runtime class only, so subclasses of a listed class are not
                // finished.
                if (activityClass.contains(activity.javaClass)) {
                    activity.finish()
                }
            }
        }
    }
}
