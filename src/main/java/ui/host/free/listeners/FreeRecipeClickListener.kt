/*
 * Opens DetailActivity for a tapped recipe in the free list, sending its id and kitRecipeType
 * under the "recipeId" and "recipeType" extras.
 */
package ui.host.free.listeners

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorverio.tt.ui.host.free.FreeRecipeFragment
import com.dorverio.tt.ui.recipe.detail.DetailActivity

class FreeRecipeClickListener(private val fragment: FreeRecipeFragment) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        fragment.apply {
            requireActivity().startActivity(Intent(requireContext(), DetailActivity::class.java).apply {
                // The position indexes recipeViewModel.recipes directly, so the adapter's rows
                // must keep the same order as that list.
                putExtra("recipeId", recipeViewModel.recipes[position].id)
                putExtra("recipeType", recipeViewModel.recipes[position].kitRecipeType)
            })
        }
    }
}
