/*
 * On a home pull-to-refresh, calls four view-model loaders in order: recommended recipes, health
 * score, categories and nutrition categories. The refresh indicator is not reset here.
 */
package app.ui.home.listener

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorverio.tt.ui.host.home.HomeFragment

class HomeRefreshListener(private val fragment: HomeFragment) :  SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.recipeViewModel.refreshRecommendRecipes()
        fragment.homeViewModel.loadHealthScore()
        fragment.homeViewModel.loadCategories()
        fragment.categoryViewModel.loadNutritionCategories()
    }
}
