package app.feedback

import com.jaldetra.common.widgets.MultiTextView
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.feedback.FeedbackActivity
import com.dorverio.worklibrary.widgets.pop.FeedbackSelectPop

class FeedbackTypeChangeListener(val activity: FeedbackActivity) : FeedbackSelectPop.OnChangeListener {

    override fun onChange(type: Int) {
        // selectedTypeIndex holds the chosen type index, which submit uses to read typeValues. The
        // label shows the matching typeNames entry.
        activity.selectedTypeIndex = type
        activity.findViewById<MultiTextView?>(R.id.tv_feedback_type)
            ?.text = activity.typeNames[activity.selectedTypeIndex]
    }
}
