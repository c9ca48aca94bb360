/*
 * Replaces the category adapter's entire contents with each emitted list, while the append
 * observer adds to the existing rows instead.
 */
package app.pregnancy.listeners

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.personal.health.pregnancy.PregnancyActivity
import com.dorverio.worklibrary.bean.FunctionCategoryBean

class PregnancyDataObserver(private val activity: PregnancyActivity) : Observer<List<FunctionCategoryBean>?>{
    override fun onChanged(t: List<FunctionCategoryBean>?) {
        activity.adapter.setList(t)
    }
}
