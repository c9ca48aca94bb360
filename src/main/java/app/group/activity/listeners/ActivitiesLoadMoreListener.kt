package app.group.activity.listeners

import b.a.a.a.a.n.h_2
import com.dorverio.tt.ui.group.activities.ActivitiesFragment

class ActivitiesLoadMoreListener(private val fragment: ActivitiesFragment) : h_2 {
    override fun a() {
        fragment.apply {
            // Same query as pull-to-refresh, but with false as the first argument.
            viewModel.queryActivities(false, isRefresh)
        }
    }
}
