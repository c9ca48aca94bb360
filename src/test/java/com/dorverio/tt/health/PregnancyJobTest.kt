/*
 * Walks the pregnancy plan screens in the order the app opens them. PregnancyActivity, started
 * with a recipe id, type and name, lists its categories; tapping a category starts
 * PregnancyListActivity and finishes the plan, and a recipe in that list starts the recipe detail
 * screen. Each next screen is built from the exact intent the previous one started, so the extras
 * reach it as they would in the app. A second test checks paging: load-more on a short list ends
 * it, and a refresh reloads the first page. The contents come from the backend's data for the ids
 * h1, h11 and h12.
 */
package com.dorverio.tt.health

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.health.pregnancy.PregnancyActivity
import com.dorverio.tt.ui.personal.health.pregnancy.list.PregnancyListActivity
import com.dorverio.worklibrary.bean.CloudMenuBean
import com.dorverio.worklibrary.bean.FunctionCategoryBean
import com.jaldetra.common.base.BaseApp
import com.jaldetra.common.widgets.MultiTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class PregnancyJobTest : HealthTest() {

    /** The pregnancy plan as the plan types open it. */
    private fun openPlan(): PregnancyActivity = open(PregnancyActivity::class.java,
        Intent().putExtra("recipeId", "h1").putExtra("recipeType", 1).putExtra("recipeName", "备孕"))

    @Test
    fun thePlansCategoriesListTheirRecipes() {
        val plan = openPlan()
        assertEquals("备孕", plan.findViewById<MultiTextView>(R.id.tv_title).text.toString())
        // The categories load after the screen opens, so the test waits for adapter data before
        // reading it.
        waitFor("the categories") { plan.adapter.data.isNotEmpty() }
        assertEquals(listOf("补叶酸", "补铁"), plan.adapter.data.map { (it as FunctionCategoryBean).name })

        val rows = plan.findViewById<RecyclerView>(R.id.rv_pregnancy)
        waitFor("the rows") { rows.findViewHolderForAdapterPosition(0) != null }
        // Tapping the first category row starts the list for that category; its id, h11, is
        // checked below.
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // nextStartedActivity takes the intent out of the shadow's queue of started activities.
        val next = shadowOf(plan).nextStartedActivity
        assertEquals(PregnancyListActivity::class.java.name, next.component!!.className)
        assertEquals(listOf("h11", "备孕"), listOf(next.getStringExtra("recipeId"), next.getStringExtra("recipeName")))
        // The plan screen finishes itself when it hands over to the list.
        assertTrue(plan.isFinishing)

        // Opening the list with the started intent passes the recipeId and recipeName extras along
        // unchanged.
        val list = open(PregnancyListActivity::class.java, next)
        waitFor("the recipes") { list.recipeAdapter.data.isNotEmpty() }
        assertEquals(listOf("番茄炒蛋", "南瓜小米粥"), list.recipeAdapter.data.map { (it as CloudMenuBean).recipeName })

        val recipes = list.findViewById<RecyclerView>(R.id.rv_pregnancy_list)
        waitFor("the recipe rows") { recipes.findViewHolderForAdapterPosition(1) != null }
        // The second recipe row, r3, is tapped, so the extras checked below come from the tapped
        // row rather than the first one.
        recipes.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val detail = shadowOf(list).nextStartedActivity
        // The detail class is matched by name rather than by an imported class.
        assertEquals("com.dorverio.tt.ui.recipe.detail.DetailActivity", detail.component!!.className)
        assertEquals("r3", detail.getStringExtra("recipeId"))
        // getIntExtra returns the default 0 when the extra is missing, so a missing recipeType
        // fails this check.
        assertEquals(2, detail.getIntExtra("recipeType", 0))
    }

    @Test
    fun theNextPageOfAShortListEndsIt() {
        // The list for h12 holds exactly two recipes on its first page.
        val list = open(PregnancyListActivity::class.java, Intent().putExtra("recipeId", "h12").putExtra("recipeName", "备孕"))
        waitFor("the recipes") { list.recipeAdapter.data.size == 2 }
        // The load-more listener is called directly with the activity instead of scrolling to the
        // end of the list.
        app.pregnancy.list.listeners.ListLoadMoreListener(list).onLoadMore()
        // LoadMoreStatus.End means the next page added nothing, and the size check that follows
        // confirms this.
        waitFor("the end of the list") { list.recipeAdapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End }
        assertEquals(2, list.recipeAdapter.data.size)

        // a pull reloads from the first page
        list.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.srl_pregnancy_list).isRefreshing = true
        app.pregnancy.list.listeners.ListRefreshListener(list).onRefresh()
        // The reload is done when the screen clears the refreshing flag.
        waitFor("the reload") { !list.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.srl_pregnancy_list).isRefreshing }
        // The exact two-item list shows the reload replaced the data instead of appending to it.
        assertEquals(listOf("南瓜小米粥", "清蒸鲈鱼"), list.recipeAdapter.data.map { (it as CloudMenuBean).recipeName })
    }
}
