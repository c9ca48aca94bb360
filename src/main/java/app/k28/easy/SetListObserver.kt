/*
 * Replaces the recipe adapter's whole list with each emitted value, unlike AddDataObserver. A null
 * value is passed straight to setList.
 */
package app.k28.easy

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.k28.easy.EasyActivity
import com.dorverio.worklibrary.bean.CloudMenuBean

class SetListObserver(
    private val activity: EasyActivity
) : Observer<List<CloudMenuBean>?> {
    override fun onChanged(list: List<CloudMenuBean>?) {
        activity.recipeAdapter.setList(list)
    }
}
