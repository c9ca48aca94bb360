/*
 * Removes the captured position's item from the feedback adapter when onStart fires; onStop does
 * nothing.
 */
package app.feedback

import app.callback.device.DeviceStateListener
import com.dorverio.tt.ui.personal.feedback.FeedbackActivity

class FeedbackDeleteConfirmListener(val activity: FeedbackActivity, val position: Int) :
    DeviceStateListener {

    override fun onStart() {
        activity.mFeedbackAdapter.removeAt(position)
    }

    override fun onStop() {

    }

}
