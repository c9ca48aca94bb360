/*
 * Tests the search screen. On open it loads the history, the most-cooked recipes and the newest
 * recipes. A search puts its words at the front of the history and pages its results 20 at a time,
 * and clearing the history empties the server's list. search types into et_search and fires the
 * IME search action, as the keyboard's search key would. serverHistory reads the server's list
 * directly, so it can be compared with what the screen shows.
 */
package com.dorverio.tt.ui.search

import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import app.util.KvStore
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.dorverio.tt.R
import com.dorverio.tt.ui.recipe.RecipeJobTest
import com.dorverio.tt.ui.recipe.detail.DetailActivity
import com.jaldetra.common.base.BaseApp
import com.jaldetra.common.bean.result
import com.dorverio.worklibrary.bean.dto.HistoryDto
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The search screen (opened from the home tab's search bar) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class SearchJobTest : RecipeJobTest() {

    private fun open(): SearchActivity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()

    private fun serverHistory(): List<String?> = runBlocking {
        api.getSearchHistory().result<List<HistoryDto>>()!!.map { it.content }
    }

    private fun search(screen: SearchActivity, words: String) {
        val field = screen.findViewById<AppCompatEditText>(R.id.et_search)
        field.setText(words)
        // Calling onEditorAction with IME_ACTION_SEARCH runs the field's editor-action handling
        // without any key event.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    @Test
    fun searchShowsHistoryTopAndNewestListsAndPagesItsResults() {
        // One history row for user 1001, so the history list has an entry when the screen opens.
        backend.addRow("searchHistory", """{"userId": "1001", "content": "番茄", "createTime": "2024-06-01 08:00:00"}""")
        var screen = open()
        waitFor("the lists") { screen.historyAdapter.data.isNotEmpty() && screen.newRecipeAdapter.data.isNotEmpty() && screen.cookedRecipeAdapter.data.isNotEmpty() }
        assertEquals(listOf("番茄"), screen.historyAdapter.data)
        // The two top lists hold the same five recipes in different orders, so each order is
        // asserted in full.
        assertEquals(listOf("南瓜小米粥", "番茄炒蛋", "红烧肉", "清蒸鲈鱼", "凉拌黄瓜"), screen.cookedRecipeAdapter.data.map { it.recipeName })
        assertEquals(listOf("凉拌黄瓜", "清蒸鲈鱼", "南瓜小米粥", "红烧肉", "番茄炒蛋"), screen.newRecipeAdapter.data.map { it.recipeName })

        // an empty query only asks for words
        screen.findViewById<View>(R.id.tv_search).performClick()
        assertEquals("请输入搜索内容", lastToast())
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.cl_history).visibility)

        addRecipes(25, "小菜", "c22")
        search(screen, "小菜")
        // The new words go in front of the older entry, and the result container is visible
        // straight after the search.
        assertEquals(listOf("小菜", "番茄"), screen.historyAdapter.data)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.fl_container).visibility)
        // 25 matching recipes make a first page of 20 and a second page of 5, and a third
        // load-more must report End.
        waitFor("the first page") { screen.recipeAdapter.data.size == 20 }
        screen.recipeAdapter.loadMoreModule.loadMoreToLoading()
        waitFor("the second page") { screen.recipeAdapter.data.size == 25 }
        screen.recipeAdapter.loadMoreModule.loadMoreToLoading()
        waitFor("the end of the list") { screen.recipeAdapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End }
        assertEquals(listOf("小菜", "番茄"), serverHistory())

        // clearing asks the server only; the screen opened again shows the history empty
        screen.findViewById<View>(R.id.iv_delete).performClick()
        waitFor("the history cleared") { serverHistory().isEmpty() }
        // The local searchHistory key still holds both words after clearing, so the empty list on
        // reopening has to come from the server.
        assertEquals("[\"小菜\",\"番茄\"]", KvStore.getString("searchHistory"))
        screen = open()
        waitFor("the empty history") { screen.historyAdapter.data.isEmpty() }
    }

    @Test
    fun aRecipeOpensFromTheTopListAndTheSearchResults() {
        val screen = open()
        val cooked = screen.findViewById<RecyclerView>(R.id.rv_cooked_recipe)
        waitFor("the top list") { cooked.findViewHolderForAdapterPosition(0) != null }
        cooked.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        var opened = shadowOf(screen).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, opened.component!!.className)
        // Row 0 of the top list is r3, the first entry of the cooked order asserted in the other
        // test.
        assertEquals("r3", opened.getStringExtra("recipeId"))

        search(screen, "红烧")
        waitFor("the result") { screen.recipeAdapter.data.isNotEmpty() }
        val results = screen.findViewById<RecyclerView>(R.id.rv_search)
        waitFor("the result row") { results.findViewHolderForAdapterPosition(0) != null }
        results.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        opened = shadowOf(screen).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, opened.component!!.className)
        // Of the recipes here, 红烧 matches only r2, so it is the first and only result row.
        assertEquals("r2", opened.getStringExtra("recipeId"))
        // The started intent is built into a DetailActivity to check that the id resolves to the
        // recipe with that name.
        val detail = Robolectric.buildActivity(DetailActivity::class.java, opened).setup().get()
        waitFor("the recipe's detail") { detail.detailVm.detail.value?.defaultName == "红烧肉" }
    }
}
