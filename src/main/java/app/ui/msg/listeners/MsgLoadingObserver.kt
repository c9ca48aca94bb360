/*
 * Stops the message list's pull-to-refresh spinner each time the loading value changes.
 */
package app.ui.msg.listeners

import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.msg.MsgActivity

class MsgLoadingObserver(
        private val activity: MsgActivity
) : Observer<Any> {

    override fun onChanged(t: Any?) {
        // Every Boolean value turns refreshing off, and a null or non-Boolean value makes this
        // cast throw.
        val status = t as Boolean
        var srlMsg: SwipeRefreshLayout = activity.findViewById(R.id.srl_msg)
        srlMsg.isRefreshing = false
    }
}
