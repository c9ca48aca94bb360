/*
 * Sets the load-more footer of the open comment popup's adapter to end, complete or fail for
 * states 1, 2 and 3. When no popup is stored, every emission is ignored.
 */
package app.group.activity.listeners

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.group.activities.ActivityDetailActivity

class ActivityDetailCommentLoadStateObserver(private val activity: ActivityDetailActivity) :
    Observer<Int?> {
    override fun onChanged(value: Int?) {
        activity.mCommentPopup?.run {
            this.mCommentAdapter.apply {
                when (value) {
                    1 -> loadMoreModule.loadMoreEnd()
                    2 -> loadMoreModule.loadMoreComplete()
                    3 -> loadMoreModule.loadMoreFail()
                }
            }
        }
    }
}
