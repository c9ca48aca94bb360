package app.pregnancy.list.listeners

import b.a.a.a.a.n.h_2
import com.dorverio.tt.ui.personal.health.pregnancy.list.PregnancyListActivity

class ListLoadMoreListener(private val listActivity: PregnancyListActivity) : h_2 {
    /**
     * Passes false to fetch the next page rather than reload.
     */
    override fun a() {
        listActivity.viewModel.loadData(false)
    }
}
