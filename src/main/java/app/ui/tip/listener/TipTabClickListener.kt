/*
 * Tab title click handler that selects the tab at the index it was built with by calling
 * selectTab.
 */
package app.ui.tip.listener

import android.view.View
import com.dorverio.tt.ui.host.function.tip.FunctionTipActivity

class TipTabClickListener(private val activity: FunctionTipActivity, private val position: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.selectTab(position)
    }
}
