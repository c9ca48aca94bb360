/*
 * Replaces the whole content of UpdateInfoActivity's adapter with each observed list, unlike
 * UpdateInfoAppendObserver, which adds to the end.
 */
package app.personal.about.listeners

import androidx.lifecycle.Observer
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorverio.tt.ui.personal.about.UpdateInfoActivity

class UpdateInfoListObserver(private val activity: UpdateInfoActivity) : Observer<List<Any?>?> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(messages: List<Any?>?) {
        // 设置列表数据
        (activity.adapter as BaseQuickAdapter<Any?, *>).setList(messages)
    }
}
