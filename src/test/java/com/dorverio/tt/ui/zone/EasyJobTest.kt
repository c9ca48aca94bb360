/*
 * Tests the easy-recipe screen against the test backend. Twenty easy recipes are stored, the
 * adapter's first page is awaited, the load-more module is asked for the next page, and then the
 * first row is tapped. Each step polls with waitFor because loading does not finish on the test's
 * own call.
 */
package com.dorverio.tt.ui.zone

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.dorverio.tt.R
import com.dorverio.tt.ui.k28.easy.EasyActivity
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
class EasyJobTest : ZoneTestSupport() {

    @Test
    fun theEasyRecipesPageTwentyAtATimeAndOpenARecipe() {
        // Twenty rows fill exactly the first page of 20. The next load brings the total to 23, so
        // it returns only three rows, and the test expects paging to stop at End.
        for (i in 1..20) {
            backend.addRow("recipes", """{"id":"e$i","defaultName":"简易菜$i","status":1,"freeStatus":1,"kitRecipeType":2,"easy":true,"createTime":"2024-01-01 00:00:00"}""")
        }
        val easy = Robolectric.buildActivity(EasyActivity::class.java).setup().get()
        waitFor("the first page") { easy.recipeAdapter.data.size == 20 }

        easy.recipeAdapter.loadMoreModule.loadMoreToLoading()
        waitFor("the second page") { easy.recipeAdapter.data.size == 23 }
        assertEquals(LoadMoreStatus.End, easy.recipeAdapter.loadMoreModule.loadMoreStatus)

        // The list must be laid out before findViewHolderForAdapterPosition can return row 0's
        // holder.
        layOut(easy)
        val recipe = easy.recipeAdapter.getItem(0)
        easy.findViewById<RecyclerView>(R.id.rv_recipe).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor("the recipe's page") { shadowOf(easy).peekNextStartedActivity() != null }
        assertEquals(recipe.id, shadowOf(easy).nextStartedActivity.getStringExtra("recipeId"))
    }
}
