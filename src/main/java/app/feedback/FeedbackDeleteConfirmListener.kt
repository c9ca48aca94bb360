package app.feedback

import app.callback.device.DeviceStateListener
import com.dorverio.worklibrary.bean.FeedbackBean
import com.dorverio.tt.ui.personal.feedback.FeedbackActivity

class FeedbackDeleteConfirmListener(val activity: FeedbackActivity, val position: Int) :
    DeviceStateListener {

    /**
     * onStart removes the row at the position captured when the dialog opened and frees its slot;
     * when every slot was used, the "ADD" entry comes back at the end. onStop does nothing.
     */
    override fun onStart() {
        activity.mFeedbackAdapter.removeAt(position)
        if (activity.unusedCount++ == 0) {
            activity.mFeedbackAdapter.addData(FeedbackBean("ADD", 0))
        }
    }

    override fun onStop() {

    }

}
