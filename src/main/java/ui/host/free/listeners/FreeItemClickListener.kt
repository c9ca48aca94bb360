/*
 * Handles taps on the free page's menu categories. An item with itemType 1 opens CategoryActivity.
 * Any other item becomes the single selected category, and the fragment then loads recipes for it.
 */
package ui.host.free.listeners

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorverio.tt.ui.host.free.FreeRecipeFragment
import com.dorverio.tt.ui.recipe.category.CategoryActivity

class FreeItemClickListener(private val fragment: FreeRecipeFragment) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        fragment.apply {
            if (categoryViewModel.menuCategories[position].itemType == 1) {
                requireActivity().startActivity(Intent(requireActivity(), CategoryActivity::class.java))
            } else {
                // The old flag is cleared before selectedIndex moves, so at most one category
                // stays selected. For example, tapping the item already at selectedIndex 2 clears
                // it and then sets it true again.
                categoryViewModel.menuCategories[categoryViewModel.selectedIndex].isSelect = false //取消当前菜单的选中
                categoryViewModel.selectedIndex = position
                categoryViewModel.menuCategories[position].isSelect = true
                // notifyDataSetChanged redraws every row, so both the old and the new item show
                // their changed state before loadRecipes runs.
                categoryViewModel.menuCategoryAdapter.notifyDataSetChanged()
                loadRecipes()
            }
        }
    }
}
