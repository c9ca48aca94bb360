package app.group.activity.listeners

import b.a.a.a.a.n.h_2
import com.dorverio.tt.ui.group.activities.ActivityDetailActivity

class ActivityDetailLoadMoreListener(private val activity: ActivityDetailActivity) : h_2 {
    override fun a() {
        // Skipped while activityBean or its id is null.
        activity.activityBean?.id?.apply { this.let { activity.commentViewModel.queryComment(false, it, 4) } }
    }
}
