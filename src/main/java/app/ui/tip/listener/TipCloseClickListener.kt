/*
 * Close button handler that finishes the tip activity.
 */
package app.ui.tip.listener

import android.view.View
import com.dorverio.tt.ui.host.function.tip.FunctionTipActivity

class TipCloseClickListener(private val activity: FunctionTipActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
