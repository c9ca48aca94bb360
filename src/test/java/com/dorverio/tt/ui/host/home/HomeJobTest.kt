/*
 * Exercises the home fragment in a bare host activity with seeded backend rows. It checks that
 * recommendations, menu, nutrition categories and the health score load, and that the refresh
 * button reloads a full page. It also checks that the back-to-top button scrolls up, that the
 * cuisine and sort headers open lists, and that a recommended recipe opens its detail screen. Rows
 * added to the backend during a test change what later loads return.
 */
package com.dorverio.tt.ui.host.home

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorverio.tt.R
import com.dorverio.tt.ui.host.function.recipe.FunctionRecipeListActivity
import com.dorverio.tt.ui.recipe.RecipeJobTest
import com.dorverio.tt.ui.recipe.detail.DetailActivity
import com.dorverio.tt.ui.recipe.list.RecipeListActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.jaldetra.common.base.BaseApp
import com.jaldetra.common.widgets.MultiTextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The home tab (MainActivity's first tab) against the backend stand-in, logged in as the seed's cook. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class HomeJobTest : RecipeJobTest() {

    /**
     * Set by openHome; layOut and the started-activity checks read it, so openHome must run first
     * in each test.
     */
    private lateinit var host: AppCompatActivity

    private fun openHome(): HomeFragment {
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val home = HomeFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
        return home
    }

    /**
     * Gives the window a real 1080 by 1920 size; the scroll position and the RecyclerView view
     * holders used later depend on views having been measured and laid out.
     */
    private fun layOut() {
        val root = host.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
    }

    private fun names(home: HomeFragment) = home.recipeViewModel.recommendRecipes.map { it.defaultName }

    @Test
    fun homeLoadsCategoriesRecommendationsAndTheHealthCardThenRefreshesAndScrollsToTop() {
        // A health report for user 1001 with score 86 feeds the score card, which is expected to
        // show it with one decimal place, as 86.0.
        backend.addRow("healthReports", """{"userId": "1001", "height": "170", "weight": "62", "measurementScore": "86",
            "measurementTime": "2024-06-01 08:00:00"}""")
        val home = openHome()
        waitFor("the recommended recipes") { names(home).isNotEmpty() }
        assertEquals(listOf("番茄炒蛋", "红烧肉", "南瓜小米粥"), names(home))
        assertEquals(9, home.homeViewModel.menuAdapter.data.size)
        waitFor("the nutrition categories") { home.categoryAdapter.data.isNotEmpty() }
        assertEquals(listOf("高蛋白", "高纤维"), home.categoryAdapter.data.map { it.name })
        val score = home.requireView().findViewById<MultiTextView>(R.id.tv_score_home)
        waitFor("the health score") { score.text.toString() == "86.0" }
        assertEquals(0xff2cced1.toInt(), score.currentTextColor)

        // the refresh button spins the swipe layout until the recommendations come again, now a full page
        for (i in 1..17) backend.addRow("recipes", """{"id": "n$i", "number": "N$i", "defaultName": "新菜$i", "status": 1,
            "freeStatus": 1, "kitRecipeType": 2, "recommend": 1, "createTime": "2024-08-01 09:00:00", "portraitImageUrl": "https://img.example/n$i.png"}""")
        home.requireView().findViewById<View>(R.id.cl_like).performClick()
        val swipe = home.requireView().findViewById<SwipeRefreshLayout>(R.id.home_swipe)
        waitFor("the refreshed list") { names(home).contains("新菜17") }
        // The new list and the stopped spinner are awaited separately, so the test does not assume
        // the data and the spinner stop happen together.
        waitFor("the spinner to stop") { !swipe.isRefreshing }
        assertEquals(20, names(home).size)

        // far down the page the back-to-top button shows, and takes the page to the top
        layOut()
        val scroll = home.requireView().findViewById<NestedScrollView>(R.id.home_nested_scroll)
        val fab = home.requireView().findViewById<FloatingActionButton>(R.id.fab_top)
        scroll.scrollTo(0, 5000)
        // isOrWillBeShown also accepts the button while its show animation is still running.
        waitFor("the back-to-top button") { scroll.scrollY > 0 && fab.isOrWillBeShown }
        fab.performClick()
        // the smooth scroll moves on as frames are drawn
        waitFor("the top of the page") { scroll.computeScroll(); scroll.scrollY == 0 }
    }

    @Test
    fun theCuisineAndSortHeadersOpenMenusWhoseItemsOpenTheirLists() {
        val home = openHome()
        waitFor("the nutrition categories") { home.categoryAdapter.data.isNotEmpty() }
        val view = home.requireView()
        view.findViewById<View>(R.id.home_cuisine_title).performClick()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.menu_recycler).visibility)
        row(view.findViewById(R.id.menu_recycler), 2).performClick()
        // Row 2 of the cuisine menu is expected to pass cuisine id "1" to the list screen it
        // starts.
        assertEquals("1", follow(host, RecipeListActivity::class.java).cuisineIds)

        view.findViewById<View>(R.id.home_sort_title).performClick()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.sort_recycler).visibility)
        row(view.findViewById(R.id.sort_recycler), 0).performClick()
        // Picking a sort row hides the whole menu include, not only the sort list.
        assertEquals(View.GONE, view.findViewById<View>(R.id.include_menu).visibility)
        // 高蛋白 lists the recipes of its second level
        val list = follow(host, FunctionRecipeListActivity::class.java).getRecipeViewModel()
        waitFor("the category's recipes") { list.functionRecipes.isNotEmpty() }
        assertEquals(listOf("番茄炒蛋", "清蒸鲈鱼"), list.functionRecipes.map { it.defaultName })
    }

    @Test
    fun aRecipeOpensFromTheHomeList() {
        val home = openHome()
        // Waiting for exactly the 3 seeded recommendations makes position 1 the second one, r2.
        waitFor("the recommended recipes") { names(home).size == 3 }
        layOut()
        val list = home.requireView().findViewById<RecyclerView>(R.id.rv_recommend_recipe_home)
        waitFor("the second row") { list.findViewHolderForAdapterPosition(1) != null }
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The started intent is checked before a detail screen is built from it; 0 is only the
        // default returned if the type extra were missing.
        val opened = shadowOf(host).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, opened.component!!.className)
        assertEquals("r2", opened.getStringExtra("recipeId"))
        assertEquals(2, opened.getIntExtra("recipeType", 0))
        val detail = Robolectric.buildActivity(DetailActivity::class.java, opened).setup().get()
        waitFor("the recipe's detail") { detail.detailVm.detail.value?.defaultName == "红烧肉" }
    }
}
