/*
 * Covers the health plan screens: the plan types page opens a category plan or the energy plan,
 * and the energy plan shows the day's advised calories, goal, fitting recipes and a date picker,
 * or a warning when no report exists. A test that needs a report stores it through report() before
 * opening the screen, and every value is polled with waitFor because the screen loads its data
 * asynchronously. The advised 2038 follows from the reported age, height, weight and sex, and 1800
 * is what shows without a report.
 */
package com.dorverio.tt.health

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.health.HealthPlanActivity
import com.dorverio.tt.ui.personal.health.HealthReportActivity
import com.dorverio.tt.ui.personal.health.pregnancy.PregnancyActivity
import com.dorverio.tt.ui.personal.health.tab.HealthTabActivity
import com.dorverio.worklibrary.bean.HealthRecipeBean
import com.dorverio.worklibrary.bean.dto.HealthReportedDto
import com.dorverio.worklibrary.widgets.healthinfo.calendar.HealthCalendarView
import com.jaldetra.common.base.BaseApp
import com.jaldetra.common.widgets.CircleIndicator
import com.jaldetra.common.widgets.MultiTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class HealthPlanJobTest : HealthTest() {

    private fun HealthPlanActivity.text(id: Int) = findViewById<MultiTextView>(id).text.toString()

    /**
     * The recipe adapter's data is the list the screen shows.
     */
    private fun HealthPlanActivity.recipes(): List<HealthRecipeBean> = getRecipeAdapter().data

    @Test
    fun thePlanTypesOpenTheEnergyPlanOrACategoryPlan() {
        val types = open(HealthTabActivity::class.java)
        // Two plan types come back; the indicator shows one mark per type.
        waitFor("the plan types") { types.adapter.data.size == 2 }
        assertEquals(2, types.findViewById<CircleIndicator>(R.id.indicator_health_tab).listCount)
        // ViewPager2 keeps its pages in an internal RecyclerView, its first child, the only way to
        // reach a page's view holder.
        val pages = types.findViewById<ViewPager2>(R.id.vp2_health_tab).getChildAt(0) as RecyclerView

        // The view holder exists only once the pager has laid out page 0.
        waitFor("the first page") { pages.findViewHolderForAdapterPosition(0) != null }
        pages.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val pregnancy = shadowOf(types).nextStartedActivity
        assertEquals(PregnancyActivity::class.java.name, pregnancy.component!!.className)
        assertEquals(listOf("h1", "备孕"), listOf(pregnancy.getStringExtra("recipeId"), pregnancy.getStringExtra("recipeName")))
        // The first type passes its id, name and recipeType 1 as extras.
        assertEquals(1, pregnancy.getIntExtra("recipeType", 0))

        // type 2 is the energy plan, and the types screen closes behind it
        types.adapter.getOnItemClickListener()!!.onItemClick(types.adapter, pages, 1)
        assertEquals(HealthPlanActivity::class.java.name, shadowOf(types).nextStartedActivity.component!!.className)
        assertTrue(types.isFinishing)
    }

    @Test
    fun thePlanShowsTheDaysEnergyAndRecipesForAPickedDate() {
        // 10 × 65 + 6.25 × 170 − 5 × 30 + 5 = 1567.5 a day at rest, × 1.3 = 2038 advised
        report(HealthReportedDto(age = "30", height = "170", weight = "65.0", sex = "1", target = "1"))
        val plan = open(HealthPlanActivity::class.java)
        waitFor("the day's energy") { plan.text(R.id.tv_calorie_intake_unit).isNotEmpty() }
        // Nothing eaten yet, so the intake is 0.
        assertEquals("0", plan.text(R.id.tv_calorie_intake_num))
        assertEquals("/2038千卡", plan.text(R.id.tv_calorie_intake_unit))
        // Target "1" shows "Gain muscle"; the last test's target "2" shows "Lose fat".
        assertEquals("Gain muscle", plan.text(R.id.tv_health_plan_target))
        assertEquals(View.GONE, plan.findViewById<View>(R.id.ll_warning).visibility)
        // the recipes fit a meal, a third of the day
        waitFor("the recipes") { plan.recipes().isNotEmpty() }
        // Integer division: 2038 / 3 = 679, so no recipe may exceed 679.
        assertTrue(plan.recipes().all { it.calorie <= 2038 / 3 })

        plan.findViewById<View>(R.id.tv_health_plan_date).performClick()
        assertEquals(View.VISIBLE, plan.findViewById<View>(R.id.ll_health_plan_date).visibility)
        val calendar = plan.findViewById<HealthCalendarView>(R.id.hcv_health_plan_date)
        val days = calendar.findViewById<RecyclerView>(R.id.rv_health_recommend_date)
        waitFor("the calendar") { days.childCount > 0 }
        // the next pickable day after today, when this month has one
        val today = calendar.getSelectData()!!
        val next = (days.adapter as com.dorverio.worklibrary.widgets.healthinfo.calendar.HealthCalendarAdapter).data
            .indexOfFirst { it.isCanClick && it.day > today.day }
        if (next >= 0) {
            days.scrollToPosition(next)
            waitFor("the day's cell") { days.findViewHolderForAdapterPosition(next) != null }
            days.findViewHolderForAdapterPosition(next)!!.itemView.performClick()
        }
        val picked = calendar.getSelectData()!!
        // The English locale keeps the digits ASCII in the yyyy-MM-dd text.
        val date = String.format(Locale.ENGLISH, "%04d-%02d-%02d", picked.year, picked.month, picked.day)
        // Emptying the list first makes the last wait prove the recipes were reloaded for the
        // picked day.
        plan.getRecipeAdapter().setList(null)
        plan.findViewById<View>(R.id.tv_button_confirm).performClick()

        assertEquals(date, plan.healthPlanViewModel.dateText)
        assertEquals(date, plan.text(R.id.tv_health_plan_day))
        assertEquals(View.GONE, plan.findViewById<View>(R.id.ll_health_plan_date).visibility)
        waitFor("the picked day's recipes") { plan.recipes().isNotEmpty() }
    }

    @Test
    fun withoutAReportThePlanWarnsAndItsWarningOpensTheReport() {
        val plan = open(HealthPlanActivity::class.java)
        waitFor("the warning") { plan.findViewById<View>(R.id.ll_warning).visibility == View.VISIBLE }
        assertEquals("请先完善健康报告", plan.text(R.id.tv_warning))
        // 1800 advised without a report
        assertEquals("/1800千卡", plan.text(R.id.tv_calorie_intake_unit))

        plan.findViewById<View>(R.id.ll_warning).performClick()
        // The warning starts the report form for a result and flags it intent_is_modify.
        val form = shadowOf(plan).nextStartedActivityForResult
        assertEquals(HealthReportActivity::class.java.name, form.intent.component!!.className)
        assertTrue(form.intent.getBooleanExtra("intent_is_modify", false))

        // the report saved (RESULT_OK) reloads the plan
        report(HealthReportedDto(age = "30", height = "170", weight = "65.0", sex = "1", target = "2"))
        shadowOf(plan).receiveResult(form.intent, Activity.RESULT_OK, null)
        // With the same body figures, target "2" gives the same 2038 as target "1" did earlier.
        waitFor("the reloaded plan") { plan.text(R.id.tv_calorie_intake_unit) == "/2038千卡" }
        assertEquals(View.GONE, plan.findViewById<View>(R.id.ll_warning).visibility)
        assertEquals("Lose fat", plan.text(R.id.tv_health_plan_target))
    }
}
