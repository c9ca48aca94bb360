/*
 * Closes the feedback screen by finishing FeedbackActivity whenever the attached view is clicked.
 */
package app.feedback

import android.view.View
import com.dorverio.tt.ui.personal.feedback.FeedbackActivity

class FeedbackCloseListener(val activity: FeedbackActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        activity.finish()
    }

}
