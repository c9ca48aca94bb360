package com.dorverio.tt.ui.zone

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.KvStore
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.dorverio.tt.R
import com.dorverio.tt.ui.k29.category.CategoryRecipeActivity
import com.dorverio.tt.ui.k29.custom.K29CustomActivity
import com.google.android.material.tabs.TabLayout
import com.jaldetra.common.base.BaseApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.backend.BackendStandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class K29ListsJobTest : ZoneTestSupport() {

    /**
     * Seeds n recipe rows with ids k1 to kn, all in the given category id; the custom list test
     * links to them by these ids.
     */
    private fun addRecipes(n: Int, category: String) = (1..n).forEach {
        backend.addRow("recipes", """{"id":"k$it","defaultName":"食养菜$it","status":1,"freeStatus":1,"kitRecipeType":2,"categoryIds":["$category"],"portraitImageUrl":"https://img.example/k$it.png","createTime":"2024-01-01 00:00:00"}""")
    }

    @Test
    fun aCategoryPagesItsRecipesSwitchesTabsAndOpensARecipe() {
        addRecipes(20, "c21")
        // as K29Activity opens it for the female module
        val intent = Intent(RuntimeEnvironment.getApplication(), CategoryRecipeActivity::class.java)
            .putExtra("categoryDto", """{"id":"k1","showName":"女性","parentId":"0","kit2CategoryId":"k1"}""")
        // The category arrives as a JSON string extra under categoryDto.
        val category = Robolectric.buildActivity(CategoryRecipeActivity::class.java, intent).setup().get()
        waitFor("the first page") { category.recipeAdapter.data.size == 20 }
        // The first page holds 20 rows; loading more adds one and sets End, so no third page is
        // requested.
        category.recipeAdapter.loadMoreModule.loadMoreToLoading()
        waitFor("the second page") { category.recipeAdapter.data.size == 21 }
        assertEquals(LoadMoreStatus.End, category.recipeAdapter.loadMoreModule.loadMoreStatus)
        val tabs = category.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(listOf("补气养血", "温补调理"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        tabs.getTabAt(1)!!.select()
        // Selecting the second tab replaces the list with that tab's recipes instead of adding to
        // it.
        waitFor("the second tab's recipes") { category.recipeAdapter.data.map { it.defaultName } == listOf("清蒸鲈鱼") }
        // The expected id r4 belongs to that tab's only recipe.
        openFirst(category, category.findViewById(R.id.rv_recipe), "r4")
    }

    @Test
    fun aCategoryWhoseListCannotBeHadSaysSo() {
        KvStore.remove("k1") // nothing cached from an earlier open
        backend.close() // the server cannot be reached
        val intent = Intent(RuntimeEnvironment.getApplication(), CategoryRecipeActivity::class.java)
            .putExtra("categoryDto", """{"id":"k1","showName":"女性","parentId":"0","kit2CategoryId":"k1"}""")
        val category = Robolectric.buildActivity(CategoryRecipeActivity::class.java, intent).setup().get()
        // The failure is reported with a non-blank toast, and no tabs are built.
        assertTrue(lastToast()!!.isNotBlank())
        assertEquals(0, category.findViewById<TabLayout>(R.id.tab_layout).tabCount)
        backend = BackendStandIn.start()
    }

    @Test
    fun theCustomListPagesAndOpensARecipe() {
        addRecipes(11, "c1")
        (1..11).forEach { backend.addRow("customRecipes", """{"userId":"$USER_ID","type":"recipe","targetId":"k$it"}""") }
        val custom = Robolectric.buildActivity(K29CustomActivity::class.java).setup().get()
        // Eleven linked recipes give a full first page of 10 and a second page of one.
        waitFor("the first page") { custom.recipeAdapter.data.size == 10 }
        // the refresh button turns to the next page, and after the last to the first again
        custom.findViewById<View>(R.id.iv_refresh).performClick()
        waitFor("the second page") { custom.recipeAdapter.data.size == 1 }
        later()
        custom.findViewById<View>(R.id.iv_refresh).performClick()
        // A refresh on the last page wraps to the first, so 10 rows come back.
        waitFor("the first page again") { custom.recipeAdapter.data.size == 10 }
        // The expected id is read from the adapter, so the test does not depend on which recipe
        // comes first.
        openFirst(custom, custom.findViewById(R.id.rv_recipe), custom.recipeAdapter.data[0].id)
    }

    private fun openFirst(from: Activity, list: RecyclerView, id: String?) {
        // Layout is needed so that position 0 has a view holder to click.
        layOut(from)
        later()
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The detail screen is started asynchronously, so peek waits without consuming the intent,
        // and nextStartedActivity then takes it.
        waitFor("the recipe's page") { shadowOf(from).peekNextStartedActivity() != null }
        val detail = shadowOf(from).nextStartedActivity
        // The class is compared by name, so this file needs no import of DetailActivity.
        assertEquals("com.dorverio.tt.ui.recipe.detail.DetailActivity", detail.component!!.className)
        assertEquals(id, detail.getStringExtra("recipeId"))
    }
}
