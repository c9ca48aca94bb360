/*
 * Tests the family-menu screen by reading its view model's state after each step. Recommended
 * combos load first. Selecting the second tab swaps in that combo's dishes. Tapping the custom
 * card switches to the user's saved combo, which is seeded before the screen opens, and shows its
 * list in place of the recommended one.
 */
package com.dorverio.tt.ui.zone

import android.view.View
import com.dorverio.tt.R
import com.dorverio.tt.ui.k28.family.FamilyActivity
import com.dorverio.tt.ui.k28.view.TabAndListView
import com.google.android.material.tabs.TabLayout
import com.jaldetra.common.base.BaseApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class FamilyJobTest : ZoneTestSupport() {

    @Test
    fun theFamilyMenusShowRecommendedAndCustomCombosAndSwitchTabs() {
        // The saved combo lists r2 then r4, so the custom list must show their names in that
        // order: 红烧肉, then 清蒸鲈鱼.
        backend.addRow("customFamilyCombos", """{"userId":"$USER_ID","recipeIds":["r2","r4"]}""")
        val family = Robolectric.buildActivity(FamilyActivity::class.java).setup().get()
        // A lambda rather than a value, so each call reads the state as it stands at that moment.
        val state = { family.getViewModel().state().value }
        // Both lists are awaited, because the recommended and custom combos arrive separately.
        waitFor("the recommended combos") { state().recommendRecipeList.isNotEmpty() && state().customTitleList.isNotEmpty() }
        assertEquals(listOf("家常套餐一", "家常套餐二"), state().recommendTitleList)
        assertEquals(listOf("番茄炒蛋", "南瓜小米粥"), state().recommendRecipeList.map { it.defaultName })

        val tabs = family.findViewById<TabAndListView>(R.id.ll_recommend).findViewById<TabLayout>(R.id.tab_layout)
        // Tab 1 is the second combo; its dishes replace the first combo's in the same state list.
        tabs.getTabAt(1)!!.select()
        waitFor("the second combo") { state().recommendRecipeList.map { it.defaultName } == listOf("清蒸鲈鱼", "凉拌黄瓜") }

        family.findViewById<View>(R.id.cv_custom).performClick()
        waitFor("the custom combos") { state().isCustom }
        assertEquals(listOf("套餐一"), state().customTitleList)
        assertEquals(listOf("红烧肉", "清蒸鲈鱼"), state().customRecipeList.map { it.defaultName })
        assertEquals(View.VISIBLE, family.findViewById<View>(R.id.ll_custom).visibility)
        assertEquals(View.GONE, family.findViewById<View>(R.id.ll_recommend).visibility)
    }
}
