/*
 * A no-argument action that, when invoked, opens the health report screen from the health plan
 * activity with "fromModify" set to true.
 */
package com.dorverio.tt.ui.personal.health

import android.content.Intent

// 打开健康报告页进行修改
class HealthPlanModifyAction(private val activity: HealthPlanActivity) : kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        val intent = Intent(activity, HealthReportActivity::class.java)
        intent.putExtra("fromModify", true)
        activity.startActivity(intent)
    }
}
