package app.ui.home.listener

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.host.home.HomeFragment
import com.dorverio.worklibrary.bean.MultiCategory

class HomeMenuListObserver (private val fragment: HomeFragment) : Observer<MutableList<MultiCategory>> {
    override fun onChanged(list: MutableList<MultiCategory>) {
        // categoryAdapter must be set before the first list arrives, or this throws.
        fragment.categoryAdapter!!.setList(list)
    }
}
