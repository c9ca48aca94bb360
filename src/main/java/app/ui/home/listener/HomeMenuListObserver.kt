/*
 * Pushes each emitted category list into the fragment's categoryAdapter and drops null entries; a
 * null list is passed on as null.
 */
package app.ui.home.listener

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.host.home.HomeFragment
import com.dorverio.worklibrary.bean.FunctionCategoryBean

class HomeMenuListObserver (private val fragment: HomeFragment) : Observer<List<FunctionCategoryBean?>?> {
    override fun onChanged(list: List<FunctionCategoryBean?>?) {
        fragment.categoryAdapter!!.setList(list?.filterNotNull())
    }
}
