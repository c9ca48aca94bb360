/*
 * Keeps ActivityStack in step with the app's activities once this class is registered as the
 * Application's lifecycle callbacks. Each created activity is added to
 * ActivityStack.activityStack, and each destroyed one is removed, both under a lock on the
 * ActivityStack class. The resumed activity is held weakly in currentActivityRef and cleared on
 * pause. FragmentActivity instances also get one shared FragmentLifecycle registered on their
 * fragment manager. Every callback writes a debug log line.
 */
package com.jaldetra.common.base

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.util.ActivityStack
import app.util.LogUtil
import java.lang.ref.WeakReference

/**
 * Activity生命周期管理类
 * 实现Application.ActivityLifecycleCallbacks接口，用于管理Activity的生命周期
 */
class ActivityLife : Application.ActivityLifecycleCallbacks {

    /**
     * Fragment生命周期监听器
     */
    private val mFragmentLifecycle by lazy {
        // The instance is created once, on first use, and the same instance is registered with
        // every FragmentActivity.
        FragmentLifecycle()
    }

    /**
     * Activity创建时调用
     * @param activity 被创建的Activity
     * @param savedInstanceState 保存的实例状态
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        LogUtil.debug(String.format("%s - onActivityCreated", activity.toString()))
        // The list stays consistent only if all other code that touches activityStack also locks
        // this same class object.
        synchronized(ActivityStack::class.java) {
            ActivityStack.activityStack.add(activity)
        }
        // 注册Fragment生命周期监听
        if (activity is FragmentActivity) {
            // Passing true makes the callbacks recursive, so they also cover fragments in child
            // fragment managers.
            activity.supportFragmentManager.registerFragmentLifecycleCallbacks(mFragmentLifecycle, true)
        }
    }

    /**
     * Activity销毁时调用
     * @param activity 被销毁的Activity
     */
    override fun onActivityDestroyed(activity: Activity) {
        LogUtil.debug(String.format("%s - onActivityDestroyed", activity.toString()))
        synchronized(ActivityStack::class.java) {
            val list: MutableList<Activity> = ActivityStack.activityStack
            if (list.contains(activity)) {
                list.remove(activity)
            }
        }
    }

    /**
     * Activity暂停时调用
     * @param activity 被暂停的Activity
     */
    override fun onActivityPaused(activity: Activity) {
        LogUtil.debug(String.format("%s - onActivityPaused", activity.toString()))
        // The reference is cleared only when the paused activity is the one being held, so a
        // reference to a different activity is left as it is.
        if (ActivityStack.getCurrentActivity() === activity) {
            ActivityStack.currentActivityRef = null
        }
    }

    /**
     * Activity恢复时调用
     * @param activity 被恢复的Activity
     */
    override fun onActivityResumed(activity: Activity) {
        LogUtil.debug(String.format("%s - onActivityResumed", activity.toString()))
        // A weak reference means this field alone does not keep an activity alive after it is
        // destroyed.
        ActivityStack.currentActivityRef = WeakReference(activity)
    }

    /**
     * Activity保存实例状态时调用
     * @param activity Activity
     * @param outState 保存的实例状态
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        LogUtil.debug(String.format("%s - onActivitySaveInstanceState", activity.toString()))
    }

    /**
     * Activity启动时调用
     * @param activity 被启动的Activity
     */
    override fun onActivityStarted(activity: Activity) {
        LogUtil.debug(String.format("%s - onActivityStarted", activity.toString()))
    }

    /**
     * Activity停止时调用
     * @param activity 被停止的Activity
     */
    override fun onActivityStopped(activity: Activity) {
        LogUtil.debug(String.format("%s - onActivityStopped", activity.toString()))
    }
}
