/*
 * Opens DetailActivity for a tapped recommended recipe and passes its id and kitRecipeType as the
 * recipeId and recipeType extras.
 */
package app.ui.recommend.listeners

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorverio.tt.ui.host.recommend.RecommendRecipeFragment
import com.dorverio.tt.ui.recipe.detail.DetailActivity
import com.chad.library.adapter.base.listener.OnItemClickListener

class RecommendItemClickListener(private val fragment: RecommendRecipeFragment) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        fragment.requireActivity().startActivity(Intent(fragment.requireContext(), DetailActivity::class.java).apply {
            // The position indexes viewModel.recommendRecipes directly, so that list must match
            // the adapter's order and size.
            putExtra("recipeId", fragment.viewModel.recommendRecipes[position].id)
            putExtra("recipeType", fragment.viewModel.recommendRecipes[position].kitRecipeType)
        })
    }

}
