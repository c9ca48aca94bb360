/*
 * On pull-to-refresh, asks the fragment's category view model to reload categories and its video
 * view model to query the banner videos.
 */
package app.host.function.listeners

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorverio.tt.ui.host.function.FunctionRecipeFragment

/**
 * 功能：下拉刷新监听
 */
class RecipeRefreshListener(private val fragment: FunctionRecipeFragment) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        fragment.categoryViewModel.loadFunctionCategories()
        fragment.videoViewModel.queryVideosByTop3()
    }
}
