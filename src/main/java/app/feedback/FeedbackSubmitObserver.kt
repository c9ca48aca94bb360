/*
 * Reacts to the feedback submit result. True shows the success toast and closes the activity;
 * false shows the failure toast and keeps the form open.
 */
package app.feedback

import androidx.lifecycle.Observer
import app.util.ToastHelper
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.feedback.FeedbackActivity

class FeedbackSubmitObserver(val activity: FeedbackActivity) : Observer<Any> {

    override fun onChanged(value: Any?) {
        if (value as Boolean) {
            ToastHelper.showToastRes(R.string.feedback_submit_successful)
            activity.finish()
        } else {
            ToastHelper.showToastRes(R.string.feedback_submit_fail)
        }
    }

}
