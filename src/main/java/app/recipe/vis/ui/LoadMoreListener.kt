package app.recipe.vis.ui

import b.a.a.a.a.n.h_2
import com.dorverio.tt.ui.recipe.vis.VisSearchActivity

class LoadMoreListener(private val activity: VisSearchActivity) : h_2 {

    override fun a() {
        // Passes false, while the pull-to-refresh listener passes true.
        activity.searchViewModel.loadData(false)
    }

}
