/*
 * Drives the health-trend screen after a fresh log-in and checks four behaviours: reported records
 * become chart points over the default thirty-day range, a range picked in the date popup replaces
 * that range, a range shorter than a week is refused, and a record with an empty value is drawn as
 * zero. Each test seeds its records before calling openTrends, and the screen then loads them.
 * openTrends first resets the range held in ChangeTrendActivity's companion, because that range
 * outlives a single test. Assertions read the first pager page, a ChartFragment, through the
 * companion's fragments list, waiting with waitFor until the chart holds the expected number of
 * entries.
 */
package com.dorverio.tt.health

import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.picker.DatePickerPopup
import app.util.UserSession
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.health.info.ChangeTrendActivity
import com.dorverio.tt.ui.personal.health.info.ChartFragment
import com.dorverio.worklibrary.bean.dto.HealthReportedDto
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.LineDataSet
import com.jaldetra.common.base.BaseApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class HealthTrendJobTest : HealthTest() {

    private fun openTrends(): ChangeTrendActivity {
        // the range is kept for the app's run (the companion's), so each test starts from the default
        ChangeTrendActivity.startDate = ChangeTrendActivity.formatDateOffset(Date(), -30)
        // With a start 30 days back and an end offset of 0, the window ends today, so reports made
        // during the test fall inside it.
        ChangeTrendActivity.endDate = ChangeTrendActivity.formatDateOffset(Date(), 0)
        val trends = open(ChangeTrendActivity::class.java)
        // Four pages are expected, one per indicator name that the first test asserts.
        waitFor("the indicator pages") { trends.findViewById<ViewPager2>(R.id.vp_detail).adapter?.itemCount == 4 }
        return trends
    }

    /**
     * Index 0 is the first indicator; the cast throws if that page is not a ChartFragment.
     */
    private fun weightPage(): ChartFragment = ChangeTrendActivity.fragments[0] as ChartFragment

    /**
     * Counts back whole calendar days from now, so daysAgo(20) keeps today's time of day on a date
     * 20 days earlier.
     */
    private fun daysAgo(days: Int): DateEntity = DateEntity.target(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -days) }.time)

    /**
     * last throws when no DatePickerPopup is showing, so this is called only after the picker has
     * been opened.
     */
    private fun picker(): DatePickerPopup = ShadowDialog.getShownDialogs().filterIsInstance<DatePickerPopup>().last { it.isShowing }

    @Test
    fun eachIndicatorIsChartedOverTheLastThirtyDays() {
        // The first report carries the profile fields and the second only a weight, giving two
        // records in the order 65.0 then 64.0.
        report(HealthReportedDto(age = "30", height = "170", weight = "65.0", sex = "1", target = "0"))
        report(HealthReportedDto(weight = "64.0"))
        openTrends()
        assertEquals(listOf("体重", "BMI", "体脂率", "肌肉量"), ChangeTrendActivity.indicators.map { it.name })

        waitFor("the weight chart") { weightPage().view?.findViewById<LineChart>(R.id.chart)?.data?.entryCount == 2 }
        assertEquals(listOf("65.0", "64.0"), weightPage().mChartItems.map { it.value })
        val page = weightPage().requireView()
        // The page's from and to labels show exactly the strings openTrends stored in the
        // companion.
        assertEquals(ChangeTrendActivity.startDate, page.findViewById<TextView>(R.id.tv_form).text.toString())
        assertEquals(ChangeTrendActivity.endDate, page.findViewById<TextView>(R.id.tv_to).text.toString())
    }

    @Test
    fun aPickedRangeIsCharted() {
        report(HealthReportedDto(age = "30", height = "170", weight = "65.0", sex = "1", target = "0"))
        openTrends()
        // A single report gives exactly one entry before the range is changed.
        waitFor("the weight chart") { weightPage().view?.findViewById<LineChart>(R.id.chart)?.data?.entryCount == 1 }

        weightPage().requireView().findViewById<View>(R.id.ll_time_datepicker).performClick()
        // the start: twenty days ago, then the end: ten days ago (before today's report)
        picker().wheelLayout.setRange(daysAgo(400), DateEntity.today(), daysAgo(20))
        // nextView moves the popup from the start step to the end step.
        picker().nextView.performClick()
        picker().wheelLayout.setRange(daysAgo(20), DateEntity.today(), daysAgo(10))
        picker().confirmView.performClick()

        // The range of 20 to 10 days ago ends before today's report, so the chart's item list
        // becomes empty.
        waitFor("the picked range") { weightPage().mChartItems.isEmpty() }
        val start = daysAgo(20)
        // The year, month and day are interpolated as plain numbers, so a single-digit month or
        // day is written without a leading zero.
        assertEquals("${start.year}-${start.month}-${start.day}", ChangeTrendActivity.startDate)
        assertEquals(ChangeTrendActivity.startDate, weightPage().requireView().findViewById<TextView>(R.id.tv_form).text.toString())
        // Confirming closes the popup, so no DatePickerPopup is left showing.
        assertNull(ShadowDialog.getShownDialogs().filterIsInstance<DatePickerPopup>().lastOrNull { it.isShowing })
    }

    @Test
    fun aRangeOfLessThanAWeekIsRefused() {
        openTrends()
        // There is no report here, so the test waits only for the page view and not for chart
        // entries.
        waitFor("the weight page") { weightPage().view != null }
        weightPage().requireView().findViewById<View>(R.id.ll_time_datepicker).performClick()
        // today as the start leaves no week before the end
        picker().nextView.performClick()
        // The refusal is a toast; the picker stays open.
        assertEquals("请选择至少7天的日期范围", lastToast())
        // still picking the start
        assertEquals("开始时间", picker().titleView.text.toString())
    }

    @Test
    fun aRecordWithoutANumberIsChartedAsZero() {
        report(HealthReportedDto(age = "30", height = "170", weight = "65.0", sex = "1", target = "0"))
        // a later record whose weight came empty
        val now = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(Date())
        // The row is written directly into the backend's table, bypassing reportHealth, so its
        // weight can be an empty string; the current timestamp places it inside the range and
        // after the first report.
        backend.addRow("healthReports", """{"userId":"${UserSession.getUserId()}","weight":"","measurementTime":"$now"}""")
        openTrends()

        waitFor("the weight chart") { weightPage().view?.findViewById<LineChart>(R.id.chart)?.data?.entryCount == 2 }
        // The item keeps the empty string as its value.
        assertEquals(listOf("65.0", ""), weightPage().mChartItems.map { it.value })
        val points = weightPage().requireView().findViewById<LineChart>(R.id.chart).data.dataSets[0] as LineDataSet
        // The chart turns the empty value into a y of 0f.
        assertEquals(listOf(65f, 0f), points.entries.map { it.y })
    }
}
