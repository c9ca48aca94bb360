/*
 * Walks the recipe category screen. NewCategoryActivity shows top-level categories in a text list
 * on the left and the selected one's children as images on the right. Tapping a child starts
 * RecipeListActivity with the child's and parent's ids, and a recipe there opens DetailActivity.
 * Each next screen is built from the intent the previous one started, so the extras checked are
 * exactly what it receives.
 */
package com.dorverio.tt.ui.recipe

import app.recipe.category.NewCategoryRefreshListener
import com.dorverio.tt.R
import com.dorverio.tt.ui.recipe.category.NewCategoryActivity
import com.dorverio.tt.ui.recipe.new_.RecipeListActivity
import com.jaldetra.common.base.BaseApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class CategoryJobTest : RecipeJobTest() {

    @Test
    fun aCategoryOpensItsRecipeList() {
        val categories = Robolectric.buildActivity(NewCategoryActivity::class.java).setup().get()
        waitFor("the category tree") { categories.imageCategoryAdapter.data.isNotEmpty() }
        // Before any tap the first top-level category is selected, so the right list shows its two
        // children.
        assertEquals(listOf("家常菜", "早餐"), categories.textCategoryAdapter.data.map { it.showName })
        assertEquals(listOf("炒菜", "蒸菜"), categories.imageCategoryAdapter.data.map { it.showName })

        // Row 1 on the left is the second top-level category, and its two children replace the
        // right list.
        clickRow(categories.findViewById(R.id.rv_left), 1)
        waitFor("the breakfast children") { categories.imageCategoryAdapter.data.map { it.showName } == listOf("粥品", "小菜") }
        clickRow(categories.findViewById(R.id.rv_right), 0)

        val opened = shadowOf(categories).nextStartedActivity
        assertEquals(RecipeListActivity::class.java.name, opened.component!!.className)
        // The extras carry the tapped child, c21, and its parent, c2.
        assertEquals("c21", opened.getStringExtra("categoryId"))
        assertEquals("c2", opened.getStringExtra("parentId"))

        // Building the list from the started intent passes those extras on, and category c21 holds
        // the one recipe shown.
        val list = Robolectric.buildActivity(RecipeListActivity::class.java, opened).setup().get()
        waitFor("the category's recipes") { list.recipeAdapter.data.isNotEmpty() }
        assertEquals(listOf("南瓜小米粥"), list.recipeAdapter.data.map { it.defaultName })

        clickRow(list.findViewById(R.id.rv_recipe), 0)
        val detail = follow(list, com.dorverio.tt.ui.recipe.detail.DetailActivity::class.java)
        // Tapping that recipe loads its detail, whose id is r3.
        waitFor("the recipe") { detail.detailVm.detail.value != null }
        assertEquals("r3", detail.detailVm.detail.value!!.id)
    }

    @Test
    fun aRefreshShowsTheSelectedCategorysNewChildren() {
        val categories = Robolectric.buildActivity(NewCategoryActivity::class.java).setup().get()
        waitFor("the category tree") { categories.imageCategoryAdapter.data.isNotEmpty() }
        clickRow(categories.findViewById(R.id.rv_left), 1)
        waitFor("the breakfast children") { categories.imageCategoryAdapter.data.map { it.showName } == listOf("粥品", "小菜") }

        // the backend gets a third breakfast category; a pull to refresh shows it under the selected breakfast
        backend.addRow("categories", """{"id": "c23", "kit2CategoryId": "c23", "showName": "面点", "groupName": "菜单",
            "parentId": "c2", "sort": 3, "showType": 6, "imageUrl": "files/cat-c23.png"}""")
        // onRefresh is what a pull to refresh calls. The new c23 under c2, with sort 3, is listed
        // third.
        NewCategoryRefreshListener(categories).onRefresh()
        waitFor("the refreshed breakfast children") { categories.imageCategoryAdapter.data.map { it.showName } == listOf("粥品", "小菜", "面点") }
        // The selection stays on c2 through the refresh.
        assertEquals("c2", categories.textCategoryAdapter.selectedId)
    }
}
