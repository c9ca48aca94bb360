/*
 * Long-pressing any feedback list item switches the adapter into delete mode by setting showDelete
 * and refreshing every row.
 */
package app.feedback

import android.view.View
import com.chad.library.adapter.base.listener.OnItemLongClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorverio.tt.ui.personal.feedback.FeedbackActivity

class FeedbackItemLongClickListener(val activity: FeedbackActivity) : OnItemLongClickListener {

    override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
        activity.mFeedbackAdapter.showDelete = true
        activity.mFeedbackAdapter.notifyDataSetChanged()
        // Returning true marks the long press as handled.
        return true
    }
}
