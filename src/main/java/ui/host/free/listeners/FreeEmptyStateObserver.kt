/*
 * On each change of the free recipe list's emptiness state, stops the refresh spinner and gives
 * the recipe adapter an RvEmptyView tagged 4, unless the first child of its empty layout already
 * carries that tag.
 */
package ui.host.free.listeners

import androidx.core.view.get
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorverio.tt.R
import com.dorverio.tt.ui.host.free.FreeRecipeFragment
import com.dorverio.worklibrary.widgets.RvEmptyView

class FreeEmptyStateObserver(private val fragment: FreeRecipeFragment) : Observer<Boolean> {
    override fun onChanged(t: Boolean?) {
        fragment.apply {
            view?.findViewById<SwipeRefreshLayout>(R.id.srl_recommend_recipe)?.isRefreshing = false
            val emptyLayout = recipeViewModel.adapter.emptyLayout
            val tag: Any? = emptyLayout?.get(0)?.tag
            if (tag != 4) { //       防止重复添加，通过唯一标记进行判断
                val emptyView = RvEmptyView(requireActivity())
                // The check above reads this tag on later updates, so only one empty view is
                // installed however often the state changes.
                emptyView.tag = 4
                recipeViewModel.adapter.setEmptyView(emptyView)
            }
        }
    }
}
