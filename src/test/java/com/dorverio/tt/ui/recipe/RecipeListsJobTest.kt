/*
 * Walks the category screen's three entry points into recipe lists (menu categories, cuisines and
 * nutrition categories) and also the user recipe fragment. Each test taps a row, takes the list
 * activity that was started, and waits for its view model to fill. Most then tap a recipe and
 * check that DetailActivity loads the same id. The menu list also checks paging: 25 added recipes
 * make its pages 20, then 27, then End.
 */
package com.dorverio.tt.ui.recipe

import androidx.fragment.app.FragmentActivity
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.dorverio.tt.R
import com.dorverio.tt.ui.group.user.UserRecipeFragment
import com.dorverio.tt.ui.host.function.recipe.FunctionRecipeListActivity
import com.dorverio.tt.ui.recipe.category.CategoryActivity
import com.dorverio.tt.ui.recipe.detail.DetailActivity
import com.dorverio.tt.ui.recipe.list.RecipeListActivity
import com.jaldetra.common.base.BaseApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** CategoryActivity's three tabs pick into the lists, which page and open a recipe. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class RecipeListsJobTest : RecipeJobTest() {

    @Test
    fun aMenuCategoryPicksIntoAListThatPagesAndOpensARecipe() {
        // Adds 25 recipes to c11, which the list then shows under menu category m1, as the
        // categoryIds assertion below expects.
        addRecipes(25, "小炒", "c11")
        val categories = Robolectric.buildActivity(CategoryActivity::class.java).setup().get()
        waitFor("the menu categories") { categories.categoryViewModel.menuCategories.isNotEmpty() }
        clickRow(categories.findViewById(R.id.rv_recipe_category), 0)
        val list = follow(categories, RecipeListActivity::class.java)
        assertEquals("m1", list.categoryIds)
        // The first page holds 20 recipes, so the extra ones are needed for a second page to exist
        // at all.
        waitFor("the first page") { list.viewModel.recommendRecipes.size == 20 }

        // the list's own load-more: the menu category "家常菜" holds the 25 new ones and r1, r4
        list.viewModel.getRecommendAdapter().loadMoreModule.loadMoreToLoading()
        // The second load brings the remaining 7 (27 minus 20). The load after that finds nothing
        // left and must set End.
        waitFor("the second page") { list.viewModel.recommendRecipes.size == 27 }
        list.viewModel.getRecommendAdapter().loadMoreModule.loadMoreToLoading()
        waitFor("the end") { list.viewModel.getRecommendAdapter().loadMoreModule.loadMoreStatus == LoadMoreStatus.End }

        // Row 1 rather than 0 is tapped, and the detail's id is compared with recommendRecipes[1],
        // which shows the id comes from the tapped row.
        clickRow(list.findViewById(R.id.rv_recipe_list), 1)
        val detail = follow(list, DetailActivity::class.java)
        waitFor("the recipe") { detail.detailVm.detail.value != null }
        assertEquals(list.viewModel.recommendRecipes[1].id, detail.detailVm.detail.value!!.id)
    }

    @Test
    fun aCuisinePicksIntoTheListOfThatCuisine() {
        val categories = Robolectric.buildActivity(CategoryActivity::class.java).setup().get()
        // Switching to the cuisine tab first makes rv_recipe_cuisine the list that the row tap
        // below reaches.
        categories.findViewById<android.view.View>(R.id.tv_recipe_cuisines).performClick()
        // the built-in cuisines start with id "7"; the third is "1"
        clickRow(categories.findViewById(R.id.rv_recipe_cuisine), 2)
        val list = follow(categories, RecipeListActivity::class.java)
        assertEquals("1", list.cuisineIds)
        waitFor("the cuisine's recipes") { list.viewModel.recommendRecipes.isNotEmpty() }
        // The expected names are the recipes of cuisine 1, compared in the order the view model
        // holds them.
        assertEquals(listOf("番茄炒蛋", "南瓜小米粥", "凉拌黄瓜"), list.viewModel.recommendRecipes.map { it.defaultName })
    }

    @Test
    fun aNutritionCategoryOpensItsFunctionListAndARecipe() {
        // the list shows the recipes of the category's second level (the seed's 肉蛋鱼), one tab each
        val categories = Robolectric.buildActivity(CategoryActivity::class.java).setup().get()
        // The nutrition tab loads its categories asynchronously, so the adapter is waited on
        // before the first row is tapped.
        categories.findViewById<android.view.View>(R.id.tv_recipe_nutrition).performClick()
        waitFor("the nutrition categories") { categories.categoryAdapter.data.isNotEmpty() }
        clickRow(categories.findViewById(R.id.rv_recipe_nutrition), 0)
        val list = follow(categories, FunctionRecipeListActivity::class.java)
        waitFor("the category's recipes") { list.getRecipeViewModel().functionRecipes.isNotEmpty() }
        // Only the two recipes of the second-level category are expected, in that order, and row 0
        // is then opened and compared by id.
        assertEquals(listOf("番茄炒蛋", "清蒸鲈鱼"), list.getRecipeViewModel().functionRecipes.map { it.defaultName })
        clickRow(list.findViewById(R.id.rv_function_recipe_list), 0)
        val detail = follow(list, DetailActivity::class.java)
        waitFor("the recipe") { detail.detailVm.detail.value != null }
        assertEquals(list.getRecipeViewModel().functionRecipes[0].id, detail.detailVm.detail.value!!.id)
    }

    @Test
    fun theUserRecipesListOpensARecipe() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = UserRecipeFragment()
        // A bare FragmentActivity hosts the fragment. commitNow adds it to android.R.id.content at
        // once, so requireView works before the waits.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        waitFor("the recipes") { fragment.recipeAdapter.data.isNotEmpty() }
        // The fragment must show exactly 5 entries. Its data is cast to CloudMenuBean further down
        // to read the id of the first one.
        assertEquals(5, fragment.recipeAdapter.data.size)
        clickRow(fragment.requireView().findViewById(R.id.rv_user_recipe), 0)
        // The host is passed to follow, because the fragment starts DetailActivity through the
        // activity it is attached to.
        val detail = follow(host, DetailActivity::class.java)
        waitFor("the recipe") { detail.detailVm.detail.value != null }
        assertEquals((fragment.recipeAdapter.data[0] as com.dorverio.worklibrary.bean.CloudMenuBean).id, detail.detailVm.detail.value!!.id)
    }
}
