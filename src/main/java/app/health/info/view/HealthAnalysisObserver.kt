/*
 * Updates the health info screen each time a HealthAnalysis value is observed. It swaps in a
 * tagged empty view, copies the analysis items into a new list, shows the score, tip text and
 * measurement time, and gives that list to the adapter. A null value only changes the empty view.
 */
package app.health.info.view

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import com.jaldetra.common.widgets.MultiTextView
import com.dorverio.dove.utils.AppUtils
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.health.info.HealthInfoActivity
import com.dorverio.worklibrary.bean.HealthAnalysis
import com.dorverio.worklibrary.bean.HealthInfoBean2Analysis
import com.dorverio.worklibrary.widgets.RvEmptyView

class HealthAnalysisObserver(val activity: HealthInfoActivity): Observer<Any> {
    override fun onChanged(healthAnalysis: Any?) {
        try {
            // Tag 4 marks an RvEmptyView this observer has already set, so the empty view is
            // replaced only when the current child is something else; any failure here is ignored.
            if (activity.healthInfoAdapter.emptyLayout != null && activity.healthInfoAdapter.emptyLayout!!.childCount > 0 && activity.healthInfoAdapter.emptyLayout!!.getChildAt(
                    0
                )?.tag != 4
            ) {
                activity.healthInfoAdapter.setEmptyView(RvEmptyView(activity).apply { tag = 4 })
            }
        } catch (e: Exception) {

        }
        (healthAnalysis as HealthAnalysis?)?.apply {
            // A null or empty analysisList gives an empty list rather than null.
            val data = arrayListOf<HealthInfoBean2Analysis>().apply {
                if (analysisList?.isNotEmpty() == true) {
                    for (i in 0..analysisList!!.lastIndex) {
                        add(analysisList!![i])
                    }
                }
            }
            try {
                // A blank, non-numeric or non-positive score shows 0, for example "-3" or "abc",
                // while a positive score keeps its original text.
                if((measurementScore?.toFloatOrNull() ?: 0f) <= 0f){
                    activity.findViewById<MultiTextView>(R.id.tv_health_info_score).text = "0"
                }else{
                    activity.findViewById<MultiTextView>(R.id.tv_health_info_score).text = measurementScore
                }
            }catch (e: Exception) { 
                e.printStackTrace()
                activity.findViewById<MultiTextView>(R.id.tv_health_info_score).text = "0"
            }
            activity.findViewById<AppCompatTextView>(R.id.tv_tips)?.run {
                if(measurementScoreDesc.isNullOrBlank() == true){
                    AppUtils.setGone(this, true)
                }else{
                    AppUtils.setGone(this, false)
                    AppUtils.bindText(this, measurementScoreDesc)
                }
            }
            activity.findViewById<MultiTextView>(R.id.tv_health_info_time).text = measurementTime

            activity.analysisList = data
            activity.healthInfoAdapter.setNewInstance(activity.analysisList as MutableList<Any>)
        }
    }

}
