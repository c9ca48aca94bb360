/*
 * Checks that each page hosted by the Group tab loads its list, and that the news page reloads
 * when another category tab is chosen. It also checks that pages still work after the pager leaves
 * and revisits them, and how the category popup styles the selected entry. A helper attaches a
 * fragment with commitNow so its view exists at once. Loading is asynchronous, so every check
 * waits on the adapter's data first.
 */
package com.dorverio.tt.ui.group

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dorverio.tt.ui.group.help.CookingTipsFragment
import com.dorverio.tt.ui.group.help.HelpFragment
import com.dorverio.tt.ui.group.news.RecommendFragment
import com.dorverio.tt.ui.group.videos.VideoFragment
import com.google.android.material.tabs.TabLayout
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.PersonalTestSupport
import com.dorverio.worklibrary.bean.UserCategory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Group tab's pages: news by category, videos, cooking tips and help each list their items, also after a return. */
@RunWith(RobolectricTestRunner::class)
class GroupPagesTest : PersonalTestSupport() {

    /**
     * Each call builds its own host activity, so pages shown one after another in the same test do
     * not share a fragment manager or replace each other.
     */
    private fun <T : Fragment> show(page: T): T {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        return page
    }

    @Test
    fun newsOpensOnItsFirstCategoryAndAnotherTabLoadsThatOne() {
        val news = show(RecommendFragment())
        val tabs = news.requireView().findViewById<TabLayout>(R.id.tab_recommend)
        // The tab count and the news both arrive asynchronously, so both are awaited together; the
        // first category's news is expected to load without any tab being selected.
        waitFor("the categories and their news") { tabs.tabCount == 2 && news.newsAdapter.data.isNotEmpty() }
        assertEquals(listOf("新品资讯", "厨房百科"), (0 until 2).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(listOf("K28上市"), news.newsAdapter.data.map { it.title })

        tabs.getTabAt(1)!!.select()
        // The whole title list is compared, so the wait passes only once the first category's
        // items have been replaced, not merely added to.
        waitFor("the second category's news") { news.newsAdapter.data.map { it.title } == listOf("食养知识") }
    }

    @Test
    fun videosTipsAndHelpList() {
        val videos = show(VideoFragment())
        waitFor("the videos") { videos.videoAdapter.data.size == 6 }

        val tips = show(CookingTipsFragment())
        waitFor("the tips") { tips.newsAdapter.data.isNotEmpty() }
        assertEquals(listOf("米饭更香", "切洋葱不流泪"), tips.newsAdapter.data.map { it.title })

        val help = show(HelpFragment())
        waitFor("the help") { help.newsAdapter.data.isNotEmpty() }
        assertEquals(listOf("如何清洁", "如何绑定设备"), help.newsAdapter.data.map { it.title })
    }

    @Test
    fun aPageWorksAgainAfterTheUserReturnsToIt() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val group = GroupFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, group).commitNow()
        val pager = group.requireView().findViewById<ViewPager2>(R.id.vp_group)
        // Jumps without smooth scrolling, in an order that leaves the news page at 2 for pages
        // further away and comes back to it last.
        for (page in listOf(2, 6, 0, 4, 2)) {
            pager.setCurrentItem(page, false)
            // The tag "f" plus the position matches the tagging FragmentStateAdapter uses with
            // default item ids; waiting for the view means the page was created, not just
            // selected.
            waitFor("page $page") { group.childFragmentManager.findFragmentByTag("f$page")?.view != null }
        }
        val news = group.childFragmentManager.findFragmentByTag("f2") as RecommendFragment
        waitFor("the news categories again") { news.requireView().findViewById<TabLayout>(R.id.tab_recommend).tabCount == 2 }
    }

    @Test
    fun theCategoryPopupShowsTheSelectedCategoryDarkWithWhiteTextAndTheOthersLight() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val group = GroupFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, group).commitNow()
        // Nothing loads the user's categories into the fragment; one is put there besides the "-1" entry the popup adds first.
        group.userCategories.add(UserCategory().apply { id = "7"; recipeCategoryName = "汤羹" })
        group.requireView().findViewById<View>(R.id.tv_category).performClick()
        // The lookup is wrapped in runCatching because it throws until the popup is showing.
        waitFor("the category popup") { runCatching { popupView(R.id.recyclerView) }.isSuccess }
        val list = popupView(R.id.recyclerView) as RecyclerView
        // No category has been picked yet, so the first ("-1") entry is the selected one.
        val selected = row(list, 0).findViewById<TextView>(R.id.text)
        val other = row(list, 1).findViewById<TextView>(R.id.text)
        // createdFromResId tells which drawable resource each background came from, which
        // separates the selected and unselected backgrounds directly.
        assertEquals(R.drawable.dark_round_bg, shadowOf(selected.background).createdFromResId)
        assertEquals(Color.WHITE, selected.currentTextColor)
        assertEquals(R.drawable.white_round_bg, shadowOf(other.background).createdFromResId)
        assertEquals(0xFF333333.toInt(), other.currentTextColor)
    }
}
