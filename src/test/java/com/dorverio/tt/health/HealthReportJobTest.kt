/*
 * Exercises the health questionnaire and the report screen: filling and sending the form, refusing
 * it without a sex, editing an existing report, where the saved form goes next, and how the
 * analysis rows are drawn. Input goes through the real widgets: pick opens a field's wheel popup,
 * turns it to the value and confirms, and tap clicks the sex box's inner layout. After each save
 * the report is read back from the server through api.queryHealthReported, so the asserted values
 * are what was sent, not what the form shows. After saving, the form shows the add-a-scale popup,
 * returns RESULT_OK or only closes, depending on its extras and the KvStore flag hasBleDevice.
 */
package com.dorverio.tt.health

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.app.Activity
import app.content.ContentStore
import app.util.KvStore
import app.util.UserSession
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.health.HealthReportActivity
import com.dorverio.tt.ui.personal.health.info.HealthInfoActivity
import com.dorverio.worklibrary.bean.HealthInfoBean2Analysis
import com.dorverio.worklibrary.bean.dto.HealthReportedDto
import com.dorverio.worklibrary.widgets.SexCheckBoxView
import com.dorverio.worklibrary.widgets.healthinfo.HealthInfoRadioView
import com.dorverio.worklibrary.widgets.healthinfo.HealthInfoTextView
import com.jaldetra.common.base.BaseApp
import com.jaldetra.common.bean.result
import com.jaldetra.common.widgets.MultiTextView
import com.urkay.loopview.LoopView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class HealthReportJobTest : HealthTest() {

    /** The home tab's health card with no report yet opens the questionnaire, flagged intent_is_modify. */
    private fun openQuestionnaire(): HealthReportActivity =
        open(HealthReportActivity::class.java, Intent().putExtra("intent_is_modify", true))

    private fun HealthReportActivity.field(id: Int) = findViewById<HealthInfoTextView>(id)

    /** A field's value as the user picks it: its picker, the wheel turned to the value, confirm. */
    private fun HealthReportActivity.pick(id: Int, value: String) {
        field(id).performClick()
        (popupView(R.id.lv_dialog_health_info) as LoopView).setCurrentPosition(field(id).getList().indexOf(value))
        popupView(R.id.btn_dialog_health_info_sure).performClick()
    }

    /**
     * The click handler sits on the inner ll_sex_checkbox, not on the box itself.
     */
    private fun SexCheckBoxView.tap() = findViewById<LinearLayout>(R.id.ll_sex_checkbox).performClick()

    @Test
    fun theQuestionnaireIsSentThenShownAsTheReportAndItsScore() {
        val form = openQuestionnaire()
        waitFor("the report query") { true }
        // the questionnaire starts from the defaults, with no sex and no waist picked
        assertEquals(listOf("25", "无"), listOf(R.id.tv_health_age, R.id.tv_health_waist).map { form.field(it).textView.text.toString() })

        form.pick(R.id.tv_health_age, "30")
        form.pick(R.id.tv_health_height, "170")
        form.pick(R.id.tv_health_weight, "65.0")
        form.pick(R.id.tv_health_waist, "78.5")
        form.findViewById<SexCheckBoxView>(R.id.scb_boy).tap()
        // Position 1 is saved as target "1" below.
        form.findViewById<HealthInfoRadioView>(R.id.rb_health_goal).setSelectPosition(1) // gain muscle
        form.findViewById<View>(R.id.btn_health_sure).performClick()
        // saved: with no scale bound, the add-a-scale popup; "cancel" shows the report
        waitFor("the add-a-scale popup") { runCatching { popupView(R.id.btn_alert_cancel) }.isSuccess }
        val saved = runBlocking { api.queryHealthReported().result()!! }
        assertEquals(listOf("30", "170", "65.0", "78.5", "1", "1"),
            listOf(saved.age, saved.height, saved.weight, saved.waistline, saved.sex, saved.target))
        assertTrue(ContentStore.isHealthReported())

        // Cancel opens the report screen and closes the form.
        popupView(R.id.btn_alert_cancel).performClick()
        val next = shadowOf(form).nextStartedActivity
        assertEquals(HealthInfoActivity::class.java.name, next.component!!.className)
        assertTrue(form.isFinishing)

        val report = open(HealthInfoActivity::class.java, next)
        // BMI 65 / 1.7² = 22.5, the stand-in's score 100 - |22.5 - 21.5| * 6 = 94 (an earlier test's analysis may show first)
        waitFor("the analysis") { report.findViewById<MultiTextView>(R.id.tv_health_info_score).text.toString() == "94" }
        // A report with no scale measurement gives two rows, BMI and weight.
        assertEquals(listOf("BMI", "体重"), report.healthInfoAdapter.data.map { (it as HealthInfoBean2Analysis).title })
        assertEquals(listOf("22.5", "标准"), (report.healthInfoAdapter.data[0] as HealthInfoBean2Analysis).let { listOf(it.num, it.type) })
    }

    @Test
    fun withoutASexTheQuestionnaireIsNotSent() {
        val form = openQuestionnaire()
        waitFor("the report query") { true }
        form.findViewById<View>(R.id.btn_health_sure).performClick()
        // The toast is the refusal; the server's report still has no age and nothing is marked
        // done.
        assertEquals("请选择性别", lastToast())
        assertEquals(null, runBlocking { api.queryHealthReported().result()!!.age })
        assertTrue(!ContentStore.isHealthReported())
    }

    @Test
    fun theReportIsModifiedFromTheReportScreen() {
        // Sex "0" shows as the girl box below.
        report(HealthReportedDto(age = "40", height = "160", weight = "55.0", sex = "0", target = "2"))
        val info = open(HealthInfoActivity::class.java)
        waitFor("the analysis") { info.healthInfoAdapter.data.isNotEmpty() }
        info.findViewById<View>(R.id.ll_update_info).performClick()
        val modify = shadowOf(info).nextStartedActivity
        assertTrue(modify.getBooleanExtra("intent_is_modify", false))

        val form = open(HealthReportActivity::class.java, modify)
        waitFor("the report in the form") { form.field(R.id.tv_health_age).textView.text.toString() == "40" }
        assertEquals("160", form.field(R.id.tv_health_height).textView.text.toString())
        assertTrue(form.findViewById<SexCheckBoxView>(R.id.scb_girl).isSelect())
        // a report without a waist shows "none" while it is changed, and sends none
        assertEquals("无", form.field(R.id.tv_health_waist).textView.text.toString())
        // The selected goal's tag is the stored target string.
        assertEquals("2", form.findViewById<HealthInfoRadioView>(R.id.rb_health_goal).getSelectData().tag)

        form.pick(R.id.tv_health_weight, "52.0")
        form.findViewById<View>(R.id.btn_health_sure).performClick()
        waitFor("the add-a-scale popup") { runCatching { popupView(R.id.btn_alert_cancel) }.isSuccess }
        val saved = runBlocking { api.queryHealthReported().result()!! }
        // No waist was picked, so the saved waistline stays null.
        assertEquals(listOf("40", "160", "52.0", null, "0", "2"),
            listOf(saved.age, saved.height, saved.weight, saved.waistline, saved.sex, saved.target))
    }

    @Test
    fun withAScaleBoundTheModifiedReportGoesBackToItsCaller() {
        report(HealthReportedDto(age = "40", height = "160", weight = "55.0", sex = "1", target = "0"))
        // Only the flag is set; no scale is bound on the server.
        KvStore.putBoolean("hasBleDevice", true)
        val form = openQuestionnaire()
        waitFor("the report in the form") { form.field(R.id.tv_health_age).textView.text.toString() == "40" }
        form.findViewById<View>(R.id.btn_health_sure).performClick()
        waitFor("the form to close") { form.isFinishing }
        // With the flag set the form returns RESULT_OK to its caller instead of showing the popup.
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)
        assertNull(runCatching { popupView(R.id.btn_alert_cancel) }.getOrNull())
    }

    @Test
    fun fromThePlanTheSavedReportOnlyCloses() {
        report(HealthReportedDto(age = "40", height = "160", weight = "55.0", sex = "1", target = "0"))
        // Opened with fromModify rather than intent_is_modify.
        val form = open(HealthReportActivity::class.java, Intent().putExtra("fromModify", true))
        waitFor("the report in the form") { form.field(R.id.tv_health_age).textView.text.toString() == "40" }
        // Position 0 is saved as target "2", so goal positions are not the target numbers
        // themselves.
        form.findViewById<HealthInfoRadioView>(R.id.rb_health_goal).setSelectPosition(0) // lose fat
        form.findViewById<View>(R.id.btn_health_sure).performClick()
        waitFor("the form to close") { form.isFinishing }
        assertNull(runCatching { popupView(R.id.btn_alert_cancel) }.getOrNull())
        // the report had no waist and none was picked, so none is sent
        assertEquals(listOf("2", null), runBlocking { api.queryHealthReported().result()!!.let { listOf(it.target, it.waistline) } })
    }

    @Test
    fun aMetricWithAnEmptyValueIsStillShown() {
        // the scale's last report came with an empty body-fat ratio
        backend.addRow("healthReports", """{"userId":"${UserSession.getUserId()}","height":"170","weight":"65.0","bmi":"22.5","bodyFatRatio":"","measurementScore":"88","measurementTime":"2024-06-01 08:00:00"}""")
        val report = open(HealthInfoActivity::class.java)
        // Three rows, BMI, body-fat ratio and weight, even though one value is empty.
        waitFor("the analysis") { report.healthInfoAdapter.data.size == 3 }

        // Row 1 is the body-fat ratio, still titled and given its "%" unit.
        val fat = row(report.findViewById(R.id.rv_health_info), 1)
        assertEquals("体脂率", fat.findViewById<TextView>(com.luck.picture.lib.R.id.tv_title).text.toString())
        assertEquals("%", fat.findViewById<TextView>(R.id.tv_bottom_unit).text.toString())
        assertEquals("体重", (report.healthInfoAdapter.data[2] as HealthInfoBean2Analysis).title)
        // the arrow opens the row's range bar, as wide as the row inside its padding
        row(report.findViewById(R.id.rv_health_info), 0).findViewById<View>(R.id.ll_open_case).performClick()
        val bar = row(report.findViewById(R.id.rv_health_info), 0).findViewById<View>(R.id.health_progress_bar)
        val box = bar.parent as View
        // The opened bar fills its parent's measured width less the left and right padding.
        assertEquals(box.measuredWidth - box.paddingLeft - box.paddingRight, bar.measuredWidth)
        // the next screen would show this cached analysis first
        KvStore.remove("HEALTH_ANALYSIS")
    }
}
