/*
 * Handles each emptiness update for the family recipe list by stopping the pull-to-refresh spinner
 * and then giving the recipe adapter an RvEmptyView tagged 4, unless its empty layout already
 * shows one.
 */
package ui.host.family.listeners

import androidx.core.view.get
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorverio.tt.R
import com.dorverio.tt.ui.host.family.FamilyRecipeFragment
import com.dorverio.worklibrary.widgets.RvEmptyView

class FamilyEmptyViewObserver(private val fragment: FamilyRecipeFragment) : Observer<Boolean> {
    override fun onChanged(emptyState: Boolean?) {
        fragment.apply {
            view?.findViewById<SwipeRefreshLayout>(R.id.srl_recommend_recipe)?.isRefreshing =
                false
            val emptyLayout = viewModel.adapter.emptyLayout
            // A null empty layout gives a null tag, so the check below passes and a new empty view
            // is added.
            val tag: Any? = emptyLayout?.get(0)?.tag
            if (tag != 4) { //       防止重复添加，通过唯一标记进行判断
                val emptyView = RvEmptyView(requireActivity())
                // The next update finds this tag on the first child of the empty layout, so
                // repeated updates keep a single empty view.
                emptyView.tag = 4
                viewModel.adapter.setEmptyView(emptyView)
            }
        }
    }
}
