/*
 * Appends every list it receives to the end of UpdateInfoActivity's adapter, so the rows already
 * shown stay in place.
 */
package app.personal.about.listeners

import androidx.lifecycle.Observer
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorverio.tt.ui.personal.about.UpdateInfoActivity

class UpdateInfoAppendObserver(private val activity: UpdateInfoActivity) : Observer<List<Any?>> {

    /**
     * The cast lets any item type through unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(appends: List<Any?>) {
        // 添加数据
        (activity.adapter as BaseQuickAdapter<Any?, *>).addData(appends)
    }
}
