package app.feedback

import android.view.View
import b.a.a.a.a.n.f_2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorverio.tt.ui.personal.feedback.FeedbackActivity

class FeedbackItemLongClickListener(val activity: FeedbackActivity) : f_2 {

    override fun a(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
        // Any long press switches the whole list into delete mode and redraws every row. Returning
        // true consumes the event.
        activity.adapter.isDelete = true
        activity.adapter.notifyDataSetChanged()
        return true
    }
}
