package app.ui.tip.listener

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.host.function.tip.FunctionTipActivity

/**
 * Appends each emitted list to the news items already shown.
 */
class TipAddDataObserver(private val activity: FunctionTipActivity) : Observer<MutableList<Any?>> {
    override fun onChanged(t: MutableList<Any?>) {
        activity.newsAdapter.addData(t)
    }
}
