/*
 * Boolean callback that, only when passed true, shows a type 3 popup whose listener is a
 * DoneConfirmDialogCallback, then tears down the floating window in the same call. The teardown
 * removes the FloatingView, detaches it from the activity, unregisters FloatWindowManager from the
 * application's activity lifecycle callbacks and removes the view carrying
 * FloatWindowManager.tagId.
 */
package com.dorverio.tt.base

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import app.belremex.ui.FloatWindowManager
import app.popup.PopupDialogs
import app.util.LogUtil
import app.util.StringResolver
import com.imuxuan.floatingview.FloatingView

class DoneConfirmDialogHandler(private val activity: BaseAppActivity) : Function1<Boolean, Unit> {
    override fun invoke(param: Boolean) {
        if (param) {
            val dialogs = PopupDialogs
            val callback = DoneConfirmDialogCallback(activity)
            // Only content and listener are named here, so every other popup parameter keeps its
            // default.
            dialogs.show(
                activity,
                3,
                content = StringResolver.getStringSafe(2131886602),
                listener = callback
            )
            val host = activity ?: return
            // Hide the floating run window and remove its view from the content frame
            LogUtil.log(Log.DEBUG, "BelreMexViewUtil", "BelreMexViewUtil\u6d6e\u7a97\u9690\u85cf")
            LogUtil.log(Log.DEBUG, "BelreMexViewUtil", "EasyFloat \u9690\u85cf")
            val floatingView = FloatingView.get()
            floatingView.remove()
            FloatingView.get().detach(host)
            host.application.unregisterActivityLifecycleCallbacks(FloatWindowManager)
            // android.R.id.content is the frame that holds the activity's layout; the is-check
            // skips the removal when it is null or not a FrameLayout.
            val view: View? = host.findViewById(android.R.id.content)
            if (view is FrameLayout) {
                view.removeView(view.findViewWithTag(FloatWindowManager.tagId))
            }
        }
    }
}
