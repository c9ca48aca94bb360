/*
 * Appends each list emitted by the observed data to the pregnancy activity's category adapter,
 * keeping the rows already shown.
 */
package app.pregnancy.listeners

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.personal.health.pregnancy.PregnancyActivity
import com.dorverio.worklibrary.bean.FunctionCategoryBean

class PregnancyAppendDataObserver(private val activity: PregnancyActivity) : Observer<List<FunctionCategoryBean>?>{
    override fun onChanged(t: List<FunctionCategoryBean>?) {
        // A null emission throws here because of the non-null assertion.
        activity.adapter.addData(t!!)
    }
}
