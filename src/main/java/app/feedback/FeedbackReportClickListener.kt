/*
 * Opens a FeedbackSelectPop that lists activity.typeNames, and FeedbackTypeChangeListener receives
 * the chosen index.
 */
package app.feedback

import android.view.View
import com.jaldetra.common.util.PopupUtils
import com.dorverio.tt.ui.personal.feedback.FeedbackActivity
import com.dorverio.worklibrary.widgets.pop.FeedbackSelectPop
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.core.PopupInfo
import com.lxj.xpopup.enums.PopupType

class FeedbackReportClickListener(val activity: FeedbackActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        val popupView: BasePopupView = FeedbackSelectPop(activity, null, activity.typeNames, FeedbackTypeChangeListener(activity))
        val popupInfo = PopupInfo()
        // With isDestroyOnDismiss set, the popup is released when it closes, so each click builds
        // a fresh instance.
        popupInfo.isDestroyOnDismiss = true
        // The popup type is determined but never applied
        val popupType = if (popupView is CenterPopupView) PopupType.Center else PopupType.Bottom
        popupView.popupInfo = popupInfo
        // The popup is shown through PopupUtils under the key popHealthReport, not through the
        // popup's own show method.
        PopupUtils.show("popHealthReport", popupView)
    }
}
