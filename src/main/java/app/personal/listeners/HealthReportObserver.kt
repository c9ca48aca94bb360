package app.personal.listeners

import android.content.Intent
import androidx.lifecycle.Observer
import com.alibaba.fastjson.JSON
import com.dorverio.tt.ui.personal.PersonalFragment
import com.dorverio.tt.ui.personal.health.HealthReportActivity
import com.dorverio.tt.ui.personal.health.info.HealthInfoActivity
import com.dorverio.worklibrary.bean.dto.HealthReportedDto

/**
 * The health report loaded by PersonalFragment.loadBodyDetail: a report opens the health info
 * screen with it, no report (null) opens the report form.
 */
class HealthReportObserver(private val fragment: PersonalFragment) : Observer<HealthReportedDto?> {
    override fun onChanged(report: HealthReportedDto?) {
        // The event may arrive after the fragment left its activity.
        val activity = fragment.activity ?: return
        if (report != null) {
            val intent = Intent(activity, HealthInfoActivity::class.java)
            intent.putExtra("intent_ble_health_report", JSON.toJSONString(report))
            intent.putExtra("intent_is_modify", true)
            fragment.startActivity(intent)
        } else {
            val intent = Intent(activity, HealthReportActivity::class.java)
            intent.putExtra("intent_is_modify", true)
            fragment.startActivity(intent)
        }
    }
}
