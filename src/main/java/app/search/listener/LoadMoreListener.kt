package app.search.listener

import b.a.a.a.a.n.h_2
import com.dorverio.tt.ui.search.SearchActivity

class LoadMoreListener(private val activity: SearchActivity) : h_2 {
    override fun a() {
        // Every load-more callback re-queries recipes with false as the argument.
        activity.viewModel.queryRecipes(false)
    }
}
