/*
 * Opens DetailActivity for a tapped family recipe, passing the recipe's id and kitRecipeType as
 * the "recipeId" and "recipeType" extras.
 */
package ui.host.family.listeners

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorverio.tt.ui.host.family.FamilyRecipeFragment
import com.dorverio.tt.ui.recipe.detail.DetailActivity

class FamilyRecipeClickListener(private val fragment: FamilyRecipeFragment) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        fragment.apply {
            requireActivity().startActivity(Intent(requireContext(), DetailActivity::class.java).apply {
                // The position indexes viewModel.recipes directly, so the adapter's rows must keep
                // the same order and count as that list.
                putExtra("recipeId", viewModel.recipes[position].id)
                putExtra("recipeType", viewModel.recipes[position].kitRecipeType)
            })
        }
    }
}
