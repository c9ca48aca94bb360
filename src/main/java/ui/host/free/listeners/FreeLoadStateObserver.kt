/*
 * Reacts to a boolean load result on the free page. Each update first stops the refresh spinner. A
 * false value gives the recipe adapter one RvEmptyView tagged 4. A true or null value calls the
 * fragment's loadRecipes instead.
 */
package ui.host.free.listeners

import androidx.core.view.get
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorverio.tt.R
import com.dorverio.tt.ui.host.free.FreeRecipeFragment
import com.dorverio.worklibrary.widgets.RvEmptyView

class FreeLoadStateObserver(private val fragment: FreeRecipeFragment) : Observer<Boolean> {
    override fun onChanged(t: Boolean?) {
        fragment.apply {
            view?.findViewById<SwipeRefreshLayout>(R.id.srl_recommend_recipe)?.isRefreshing = false
            if (t == false) {
                val emptyLayout = recipeViewModel.adapter.emptyLayout
                val tag: Any? = emptyLayout?.get(0)?.tag
                if (tag != 4) { //       防止重复添加，通过唯一标记进行判断
                    val emptyView = RvEmptyView(requireActivity())
                    // Later false updates find this tag on the empty layout's first child and skip
                    // adding another view.
                    emptyView.tag = 4
                    recipeViewModel.adapter.setEmptyView(emptyView)
                }
            } else {
                loadRecipes()
            }
        }
    }
}
