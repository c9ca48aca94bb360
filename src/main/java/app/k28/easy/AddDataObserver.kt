/*
 * Appends each recipe list emitted by the observed LiveData to the end of the activity's recipe
 * adapter, keeping earlier rows.
 */
package app.k28.easy

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.k28.easy.EasyActivity
import com.dorverio.worklibrary.bean.CloudMenuBean

class AddDataObserver(
    private val activity: EasyActivity
) : Observer<List<CloudMenuBean>> {
    override fun onChanged(list: List<CloudMenuBean>) {
        activity.recipeAdapter.addData(list)
    }
}
