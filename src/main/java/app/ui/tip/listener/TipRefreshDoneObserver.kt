/*
 * When the tip categories finish loading, it stops the refresh spinner. On success it inserts an
 * all tab with an empty id at the front, redraws the tab strip and selects that first tab.
 */
package app.ui.tip.listener

import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.util.StringResolver
import com.dorverio.tt.R
import com.dorverio.tt.ui.host.function.tip.FunctionTipActivity
import com.dorverio.worklibrary.bean.TipBean

class TipRefreshDoneObserver(private val activity: FunctionTipActivity) : Observer<Boolean> {
    override fun onChanged(b: Boolean) {
        val layout = activity.findViewById<SwipeRefreshLayout>(R.id.srl_function_tip_list)
        layout?.isRefreshing = false
        if(b) {
            var bean = TipBean()
            bean.dictValue = StringResolver.getStringSafe(R.string.all)
            bean.id = ""
            activity.tipViewModel.tips.add(0, bean);
            activity.commonNavigator.adapter.notifyDataSetChanged()

            // After the insert above, size is at least 1, so this branch runs whenever b is true,
            // and currentTipId is cleared before selectTab(0).
            if (activity.tipViewModel.tips.size > 0) {
                activity.currentTipId = null
                activity.selectTab(0);
            }
        }
    }
}
