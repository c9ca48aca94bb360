package app.pregnancy.listeners

import b.a.a.a.a.n.h_2
import com.dorverio.tt.ui.personal.health.pregnancy.PregnancyActivity

class PregnancyLoadMoreListener(private val activity: PregnancyActivity) : h_2 {
    /**
     * Asks for the next page with false, unlike refresh, which passes true.
     */
    override fun a() {
        activity.viewModel.loadData(false)
    }
}
