/*
 * Fills the health report form from an observed HealthReportedDto. It sets the age, height, weight
 * and waist text, the sex boxes and the goal radio, and falls back to defaults for missing fields.
 * Every view lookup is null-safe, so absent views are skipped.
 */
package app.health.report

import androidx.lifecycle.Observer
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.health.HealthReportActivity
import com.dorverio.worklibrary.bean.dto.HealthReportedDto
import com.dorverio.worklibrary.widgets.SexCheckBoxView
import com.dorverio.worklibrary.widgets.healthinfo.HealthInfoRadioView
import com.dorverio.worklibrary.widgets.healthinfo.HealthInfoTextView
import app.util.StringResolver

/**
 * 健康管理数据观察者
 */
class HealthReportDataObserver(private val activity: HealthReportActivity) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        // A null emission leaves the form untouched; a non-null value that is not a
        // HealthReportedDto throws ClassCastException at the cast.
        if (t != null) {
            t as HealthReportedDto
            activity.findViewById<HealthInfoTextView>(R.id.tv_health_age)?.textView?.text =
                t.age ?: "25"
            // Height is parsed as a float and then truncated, so "172.8" shows "172"; null or
            // non-numeric text shows "170".
            activity.findViewById<HealthInfoTextView>(R.id.tv_health_height)?.textView?.text =
                t.height?.toFloatOrNull()?.toInt()?.toString() ?: "170"
            activity.findViewById<HealthInfoTextView>(R.id.tv_health_weight)?.textView?.text =
                t.weight ?: "60.0"
            // A missing waistline shows a string resource ("none") instead.
            activity.findViewById<HealthInfoTextView>(R.id.tv_health_waist)?.textView?.text =
                t.waistline ?: StringResolver.getStringSafe(R.string.tr_noun_naught)

            // Only sex "1" selects the boy box; any other value, including null, selects the girl
            // box.
            var sex = false
            if (t.sex == "1") sex = true
            activity.findViewById<SexCheckBoxView>(R.id.scb_boy)?.selectRadioView(sex)
            activity.findViewById<SexCheckBoxView>(R.id.scb_girl)?.selectRadioView(!sex)
            // The goal position comes from matching t.target against the radio view's tags.
            if (activity.findViewById<HealthInfoRadioView>(R.id.rb_health_goal) != null)
                activity.findViewById<HealthInfoRadioView>(R.id.rb_health_goal)
                    ?.setSelectPosition(
                        activity.findViewById<HealthInfoRadioView>(R.id.rb_health_goal)
                            .getIndexByTag(t.target)
                    )
        }
    }

}
