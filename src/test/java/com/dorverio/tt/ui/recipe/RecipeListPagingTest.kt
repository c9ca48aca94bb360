package com.dorverio.tt.ui.recipe

import android.content.Intent
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.dorverio.tt.ui.recipe.new_.RecipeListActivity
import com.jaldetra.common.base.BaseApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.backend.BackendStandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class RecipeListPagingTest : RecipeJobTest() {

    /** Category c22 with 25 more recipes, its list opened as the category screen opens it. */
    private fun openCategoryList(): RecipeListActivity {
        addRecipes(25, "小菜", "c22")
        // the category screen has loaded (and cached) the category tree, and opens the list with
        // the category and its parent
        kotlinx.coroutines.runBlocking { com.dorverio.worklibrary.repo.RecipeRepo.queryAllCategory() }
        val intent = Intent(RuntimeEnvironment.getApplication(), RecipeListActivity::class.java)
            .putExtra("categoryId", "c22").putExtra("parentId", "c2")
        return Robolectric.buildActivity(RecipeListActivity::class.java, intent).setup().get()
    }

    @Test
    fun aCategoryListPagesTwentyAtATime() {
        val list = openCategoryList()
        waitFor("the first page") { list.recipeAdapter.data.isNotEmpty() }
        assertEquals(20, list.recipeAdapter.data.size)

        list.eventChannel.trySend(app.recipe.list.state.RecipeListEvent.RetryEvent)
        waitFor("the second page") { list.recipeAdapter.data.size == 26 }
        assertEquals(LoadMoreStatus.End, list.recipeAdapter.loadMoreModule.loadMoreStatus)
    }

    @Test
    fun aLoadMoreThatFailedBringsTheSecondPageWhenRetried() {
        val list = openCategoryList()
        waitFor("the first page") { list.recipeAdapter.data.size == 20 }

        // the backend cannot be reached for the load-more
        val port = backend.port()
        backend.close()
        list.recipeAdapter.loadMoreModule.loadMoreToLoading()
        waitFor("the load-more failed") { list.recipeAdapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.Fail }

        // back again (a restarted stand-in starts from its seed), the user taps the list's foot to retry
        backend = BackendStandIn.start(port)
        addRecipes(25, "小菜", "c22")
        list.recipeAdapter.loadMoreModule.loadMoreToLoading()
        waitFor("the retry answered") { list.recipeAdapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End }
        assertEquals(26, list.recipeAdapter.data.size)
    }
}
