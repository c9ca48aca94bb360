/*
 * Shows the body-data questionnaire, loads any saved body data into it and sends the answers back
 * through HealthViewModel. onCreate reads the two mode flags, sets up the title bar, the sex pair
 * and the four info fields, then registers the data and save-result observers before calling
 * getBodyDetail, so the fetched data has an observer to land in. Height, weight and waist open a
 * shared value picker, and age has its own listener. submit turns the fields' current text into a
 * HealthReportedDto for setBodyIndex, and the outcome comes back through
 * HealthReportStatusObserver.
 */
package com.dorverio.tt.ui.personal.health

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import app.health.report.HealthAgeClickListener
import app.health.report.HealthReportDataObserver
import app.health.report.HealthReportStatusObserver
import app.util.StatusBarHelper
import app.util.StringResolver
import app.util.ToastHelper
import com.jaldetra.common.widgets.MultiButtonView
import com.jaldetra.common.widgets.MultiTextView
import com.dorverio.tt.R
import com.dorverio.tt.base.BaseLoginActivity
import com.dorverio.tt.viewmodel.HealthViewModel
import com.dorverio.worklibrary.bean.dto.HealthReportedDto
import com.dorverio.worklibrary.widgets.SexCheckBoxView
import com.dorverio.worklibrary.widgets.healthinfo.HealthInfoRadioView
import com.dorverio.worklibrary.widgets.healthinfo.HealthInfoTextView
import com.dorverio.worklibrary.widgets.pop.HealthInfoSelectPop
import com.lxj.xpopup.XPopup

/**
 * 健康报告：身体数据问卷（性别、年龄、身高、体重、腰围、目标），提交后上报（reportHealth）。
 *
 * intent_is_modify: the report is being changed (with a bound scale the caller gets RESULT_OK);
 * fromModify: opened from the health plan, which only needs the screen closed once the report is
 * saved.
 */
class HealthReportActivity : BaseLoginActivity() {

    /**
     * Scoped to this activity by viewModels, so the same instance and its LiveData outlive a
     * configuration change.
     */
    private val viewModel by viewModels<HealthViewModel>()

    /**
     * Both stay false unless the intent carries the extra. They are set once in onCreate and left
     * public, so code holding the activity, such as the observers it is handed to, can read them.
     */
    var isModify = false
    var isFromModify = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_health_report)
        // The shared helper instance is pointed at this activity, then given a white bar colour,
        // transparency and dark status-bar icons.
        StatusBarHelper.Holder.instance.apply {
            activity = this@HealthReportActivity
            statusBarColor = ContextCompat.getColor(this@HealthReportActivity, R.color.white)
            setupTransparentStatusBar()
            activity = this@HealthReportActivity
            setStatusBarDarkMode(true)
        }
        // Comparing with true turns a missing intent or extra into false.
        isModify = intent?.getBooleanExtra("intent_is_modify", false) == true
        isFromModify = intent?.getBooleanExtra("fromModify", false) == true

        findViewById<MultiTextView>(R.id.tv_title)?.text = StringResolver.getStringSafe(R.string.personal_health_report)
        findViewById<AppCompatImageView>(R.id.iv_title_back)?.setOnClickListener { finish() }

        val boy = findViewById<SexCheckBoxView>(R.id.scb_boy)
        val girl = findViewById<SexCheckBoxView>(R.id.scb_girl)
        girl.initGirl()
        // One sex at a time: picking one clears the other.
        boy.setOnCheckListen(object : SexCheckBoxView.OnCheckListen {
            // Runs on every change, checked or not, so both boxes can end up unselected; submit
            // rejects that case.
            override fun onCheckChanged(isChecked: Boolean) = girl.selectRadioView(false)
        })
        girl.setOnCheckListen(object : SexCheckBoxView.OnCheckListen {
            override fun onCheckChanged(isChecked: Boolean) = boy.selectRadioView(false)
        })

        // Each field gets its type before its listener. The picker later reads the field's list,
        // title, unit and isDoubleModel back from it.
        findViewById<HealthInfoTextView>(R.id.tv_health_age).init(HealthInfoTextView.TYPE_AGE)
        findViewById<HealthInfoTextView>(R.id.tv_health_height).init(HealthInfoTextView.TYPE_HEIGHT)
        findViewById<HealthInfoTextView>(R.id.tv_health_weight).init(HealthInfoTextView.TYPE_WEIGHT)
        findViewById<HealthInfoTextView>(R.id.tv_health_waist).init(HealthInfoTextView.TYPE_WAIST)
        findViewById<HealthInfoTextView>(R.id.tv_health_age).setOnClickListener(HealthAgeClickListener(this))
        // The cast only holds because this listener is attached solely to HealthInfoTextView
        // fields.
        val pick = View.OnClickListener { showInfoSelectPop(it as HealthInfoTextView) }
        findViewById<HealthInfoTextView>(R.id.tv_health_height).setOnClickListener(pick)
        findViewById<HealthInfoTextView>(R.id.tv_health_weight).setOnClickListener(pick)
        findViewById<HealthInfoTextView>(R.id.tv_health_waist).setOnClickListener(pick)

        findViewById<MultiButtonView>(R.id.btn_health_sure)?.setOnClickListener { submit() }

        // Registered with the activity as owner, so updates arrive only while it is started and
        // stop when it is destroyed.
        viewModel.bodyDetailEvent.observe(this, HealthReportDataObserver(this))
        viewModel.saveResultLiveData.observe(this, HealthReportStatusObserver(this))
        viewModel.getBodyDetail()
    }

    /**
     * The value picker for one of the fields, starting at its value; the picked value replaces it.
     */
    fun showInfoSelectPop(view: HealthInfoTextView) {
        // The field's current text is the starting value. toMutableList hands the popup a new
        // list, so changes inside it leave the field's list alone.
        val pop = HealthInfoSelectPop(this, view.textView.text.toString(), view.getList().toMutableList(),
            object : HealthInfoSelectPop.OnChangeListener {
                override fun onChange(value: String) {
                    view.textView.text = value
                }
            })
        pop.setTitle(view.getTitleName())
        pop.setUnit(view.getUnitName())
        pop.isDoubleModel = view.isDoubleModel
        // isDestroyOnDismiss drops the popup on close, so each tap builds a fresh one from the
        // field's current text.
        XPopup.Builder(this).isDestroyOnDismiss(true).asCustom(pop).show()
    }

    /**
     * The answers as a report. The sex must be picked; the goal is the radio's tag ("2" lose fat,
     * "1" gain muscle, "0" keep fit); a waist that is not a number (the "none" shown until it is
     * picked) is sent as unknown.
     */
    private fun submit() {
        val boy = findViewById<SexCheckBoxView>(R.id.scb_boy)
        val girl = findViewById<SexCheckBoxView>(R.id.scb_girl)
        // No request is sent until one sex is chosen.
        if (!boy.isSelect() && !girl.isSelect()) {
            ToastHelper.showToastRes(R.string.tr_health_report_sex_empty)
            return
        }
        // Age, height and weight go as displayed, without checks. A waist of "72.5" is sent, while
        // a non-numeric waist becomes null. Since one box must be selected to get here, sex is "1"
        // for boy and otherwise "0" for girl.
        val dto = HealthReportedDto(
            age = findViewById<HealthInfoTextView>(R.id.tv_health_age).textView.text.toString(),
            height = findViewById<HealthInfoTextView>(R.id.tv_health_height).textView.text.toString(),
            weight = findViewById<HealthInfoTextView>(R.id.tv_health_weight).textView.text.toString(),
            waistline = findViewById<HealthInfoTextView>(R.id.tv_health_waist).textView.text.toString()
                .takeIf { it.toFloatOrNull() != null },
            sex = if (boy.isSelect()) "1" else "0",
            target = findViewById<HealthInfoRadioView>(R.id.rb_health_goal).getSelectData().tag
        )
        viewModel.setBodyIndex(dto)
    }
}
