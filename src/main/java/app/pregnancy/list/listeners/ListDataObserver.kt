/*
 * Replaces the recipe adapter's entire contents with each emitted list, while the append observer
 * adds to the existing rows instead.
 */
package app.pregnancy.list.listeners

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.personal.health.pregnancy.list.PregnancyListActivity
import com.dorverio.worklibrary.bean.CloudMenuBean

class ListDataObserver(private val listActivity: PregnancyListActivity): Observer<List<CloudMenuBean>?> {
    override fun onChanged(t: List<CloudMenuBean>?) {
        listActivity.recipeAdapter.setList(t)
    }
}
