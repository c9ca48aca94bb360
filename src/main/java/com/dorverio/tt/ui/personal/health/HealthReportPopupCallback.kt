package com.dorverio.tt.ui.personal.health

import android.content.Intent
import app.callback.device.DeviceStateListener
import app.content.ContentStore
import com.alibaba.fastjson.JSON
import com.dorverio.tt.ui.personal.health.info.HealthInfoActivity

/**
 * The add-a-scale popup shown once the report is saved and no scale is bound. Either answer
 * closes the questionnaire and shows the report (an open HealthInfoActivity is brought back
 * rather than opened twice); confirming also opens the scale screen over it to add a scale, for
 * the user the report describes (the scale screen is named, as the scale's own screens are kept
 * apart from the health ones).
 */
class HealthReportPopupCallback(private val activity: HealthReportActivity) : DeviceStateListener {

    private fun reportIntent() = Intent(activity, HealthInfoActivity::class.java)
        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)

    override fun onStart() {
        val scale = Intent().setClassName(activity, "com.dorverio.tt.ui.ble.BleScaleActivity")
        scale.putExtra("intent_ble_user", JSON.toJSONString(ContentStore.getBleUser()))
        activity.startActivities(arrayOf(reportIntent(), scale))
        activity.finish()
    }

    override fun onStop() {
        activity.startActivity(reportIntent())
        activity.finish()
    }
}
