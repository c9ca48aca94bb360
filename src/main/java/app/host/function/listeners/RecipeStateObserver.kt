/*
 * Reacts to category updates by stopping the pull-to-refresh spinner and giving the category
 * adapter an RvEmptyView tagged 4. The value passed in is ignored.
 */
package app.host.function.listeners

import androidx.core.view.get
import androidx.lifecycle.Observer
import com.jaldetra.common.widgets.VpSwipeRefreshLayout
import com.dorverio.tt.R
import com.dorverio.tt.ui.host.function.FunctionRecipeFragment
import com.dorverio.worklibrary.widgets.RvEmptyView

/**
 * 功能：菜谱分类状态观察者
 */
class RecipeStateObserver(private val fragment: FunctionRecipeFragment) : Observer<Boolean?> {

    override fun onChanged(t: Boolean?) {
        val refreshLayout = fragment.view?.findViewById<VpSwipeRefreshLayout>(R.id.srl_function_recipe)
        refreshLayout?.isRefreshing = false

        val container = fragment.categoryViewModel.getFunctionCategoryAdapter().emptyLayout
        // Tag 4 marks an empty view already set here. Without this check, a new one would be
        // created on every update.
        val status = container?.get(0)?.tag

        if (status != 4) {
            fragment.categoryViewModel.getFunctionCategoryAdapter().setEmptyView(
                RvEmptyView(fragment.requireActivity()).apply {
                    tag = 4
                }
            )
        }
    }
}
