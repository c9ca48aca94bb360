/*
 * Collects three recipes through the API, then walks the favourites screen into the recipe list.
 * It checks that the list is first shown unfiltered, then narrowed by a category tab, then
 * narrowed again by a search within that tab. Each check waits on the adapter because every change
 * reloads from the backend.
 */
package com.dorverio.tt.ui.personal

import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.collect.MyCollectActivity
import com.dorverio.tt.ui.personal.collect.recipe.RecipeCollectActivity
import com.dorverio.worklibrary.bean.CloudMenuBean
import com.jaldetra.common.base.BaseApp
import com.jaldetra.common.bean.result
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class MyCollectActivityTest : PersonalTestSupport() {

    /**
     * Reduces the adapter's rows to a set of recipe names, so the checks ignore order. The cast
     * fails if a row is not a CloudMenuBean.
     */
    private fun RecipeCollectActivity.names() = recipeAdapter.data.map { (it as CloudMenuBean).defaultName }.toSet()

    @Test
    fun theRecipesCollectedElsewhereAreListedByTabAndSearch() {
        // collected from the recipes' detail screens (as DetailCollectClickListener sends it)
        runBlocking { for (id in listOf("r1", "r2", "r3")) api.collectRecipe(hashMapOf("recipeId" to id, "kitRecipeType" to 2)).result() }
        val favourites = Robolectric.buildActivity(MyCollectActivity::class.java).setup().get()
        // The favourites list binds its rows only after layout, and getChildAt(0) would be null
        // without it.
        layOut(favourites)
        // Row 0 is taken to be the recipe favourites entry, and follow checks that it started
        // RecipeCollectActivity.
        favourites.findViewById<RecyclerView>(R.id.rv_my_collect).getChildAt(0).performClick()
        val recipes = follow(favourites, RecipeCollectActivity::class.java)

        // the first tab is all of them
        waitFor("the collected recipes") { recipes.names().size == 3 }
        assertEquals(setOf("番茄炒蛋", "红烧肉", "南瓜小米粥"), recipes.names())
        // the menu categories' tabs follow it: 家常菜 has two of them
        val tabs = ArrayList<View>().also { recipes.commonNavigator.findViewsWithText(it, "家常菜", View.FIND_VIEWS_WITH_TEXT) }
        // single() fails if no tab, or more than one tab, carries the label.
        tabs.single().performClick()
        // Of the three collected recipes, only two belong to 家常菜.
        waitFor("the tab's recipes") { recipes.names() == setOf("番茄炒蛋", "红烧肉") }

        // a search within the tab
        val search = recipes.findViewById<AppCompatEditText>(R.id.et_search)
        search.setText("番茄")
        // The search runs on the IME search action, not on each text change.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The search keeps the tab's filter, so only the one recipe with 番茄 in its name remains.
        waitFor("the found recipe") { recipes.names() == setOf("番茄炒蛋") }
    }
}
