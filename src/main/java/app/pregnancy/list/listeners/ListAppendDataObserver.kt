/*
 * Appends each list emitted by the observed data to the list activity's recipe adapter, keeping
 * the rows already shown.
 */
package app.pregnancy.list.listeners

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.personal.health.pregnancy.list.PregnancyListActivity
import com.dorverio.worklibrary.bean.CloudMenuBean

class ListAppendDataObserver(private val listActivity: PregnancyListActivity) : Observer<List<CloudMenuBean>?> {
    override fun onChanged(t: List<CloudMenuBean>?) {
        // A null emission throws here because of the non-null assertion.
        listActivity.recipeAdapter.addData(t!!)
    }
}
