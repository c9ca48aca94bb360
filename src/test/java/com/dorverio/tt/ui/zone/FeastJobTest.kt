/*
 * Tests the banquet screen. Each test seeds one saved banquet made of two dish groups, then opens
 * the screen and waits for both the recommended and custom sides to load. One test switches tabs
 * and sides. The other leaves one dish out and asks for a voice recipe code, then checks that the
 * backend's stored code holds only the kept dishes and that the popup shows the same number.
 */
package com.dorverio.tt.ui.zone

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.feast.mvi.FeastState
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorverio.tt.R
import com.dorverio.tt.ui.k28.feast.FeastActivity
import com.dorverio.tt.ui.k28.view.FeastTabAndListView
import com.dorverio.worklibrary.bean.MultiBean
import com.dorverio.worklibrary.bean.MultiRecipe
import com.dorverio.worklibrary.bean.MultiRecipeRight
import com.google.android.material.tabs.TabLayout
import com.jaldetra.common.base.BaseApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class FeastJobTest : ZoneTestSupport() {

    private lateinit var feast: FeastActivity
    /**
     * A getter rather than a field, so every read fetches the view model's current state; it must
     * only be used after open() has set feast.
     */
    private val state: FeastState get() = feast.getViewModel().state().value

    /**
     * The banquet lists mix dish rows, in left or right variants, with other MultiBean items such
     * as group headings. Only dish rows yield a name, so the other items drop out of the
     * comparison.
     */
    private fun names(list: List<MultiBean>) = list.mapNotNull {
        (it as? MultiRecipe)?.recipeBean?.defaultName ?: (it as? MultiRecipeRight)?.recipeBean?.defaultName
    }

    private fun open() {
        // Groups keep their order: r1 and r2 under 热菜, then r5 under 凉菜. That gives custom names
        // 番茄炒蛋, 红烧肉, 凉拌黄瓜 in that order.
        backend.addRow("customBanquetCombos", """{"userId":"$USER_ID","groups":[{"type":"热菜","recipeIds":["r1","r2"]},{"type":"凉菜","recipeIds":["r5"]}]}""")
        feast = Robolectric.buildActivity(FeastActivity::class.java).setup().get()
        // Waits for dish names rather than list size, because a custom list holding only non-dish
        // items would not count as loaded.
        waitFor("the recommended and custom banquets") { state.recommendRecipeList.isNotEmpty() && names(state.customRecipeList).isNotEmpty() }
    }

    @Test
    fun theFeastMenusShowRecommendedAndCustomCombosAndSwitchTabs() {
        open()
        assertEquals(listOf("筵席一", "筵席二"), state.recommendTitleList)
        assertEquals(listOf("红烧肉", "清蒸鲈鱼", "凉拌黄瓜"), names(state.recommendRecipeList))
        assertEquals(listOf("筵席一"), state.customTitleList)
        assertEquals(listOf("番茄炒蛋", "红烧肉", "凉拌黄瓜"), names(state.customRecipeList))

        // The second recommended banquet's dishes must replace the first's.
        feast.findViewById<FeastTabAndListView>(R.id.ll_recommend).findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        waitFor("the second banquet") { names(state.recommendRecipeList) == listOf("番茄炒蛋", "南瓜小米粥") }

        feast.findViewById<View>(R.id.cv_custom).performClick()
        waitFor("the custom side") { state.isCustom }
        // The card's selected flag must follow the state's isCustom switch.
        assertTrue(feast.findViewById<View>(R.id.cv_custom).isSelected)
        assertEquals(View.VISIBLE, feast.findViewById<View>(R.id.ll_custom).visibility)
        assertEquals(View.GONE, feast.findViewById<View>(R.id.ll_recommend).visibility)
    }

    @Test
    fun selectedDishesMakeAVoiceRecipeCode() {
        open()
        feast.findViewById<View>(R.id.cv_custom).performClick()
        waitFor("the custom side") { state.isCustom }
        // The list is laid out so that the row holders exist before one is tapped.
        layOut(feast)
        val list = feast.findViewById<FeastTabAndListView>(R.id.ll_custom).findViewById<RecyclerView>(R.id.rv_recipe)
        // every dish starts selected; tapping one's mark leaves it out
        val dishes = (list.adapter as BaseQuickAdapter<*, *>).data.withIndex().filter { it.value is MultiRecipe || it.value is MultiRecipeRight }
        // dishes[1] is the second dish, r2. Its adapter position is taken from the unfiltered
        // index, because heading rows shift positions. Leaving it out means the code is built from
        // r1 and r5.
        list.findViewHolderForAdapterPosition(dishes[1].index)!!.itemView.findViewById<View>(R.id.iv_select).performClick()

        feast.findViewById<View>(R.id.ll_code).performClick()
        // The code exists only once the backend has stored a voiceCodes row, so that row is
        // awaited first.
        waitFor("the recipe code") { backend.rows("voiceCodes").isNotEmpty() }
        val stored = backend.rows("voiceCodes").single()
        assertTrue(stored, stored.contains("\"recipeIdList\":[\"r1\",\"r5\"]"))
        // the backend stores the code before it answers, so the popup comes a moment later
        waitFor("the code popup") { runCatching { popupView(R.id.tv_code) }.isSuccess }
        val code = popupView(R.id.tv_code) as TextView
        // The number shown in the popup must be the same code the backend stored with those
        // dishes.
        assertTrue(stored, stored.contains("\"code\":${code.text}"))
    }
}
