package app.ui.tip.listener

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.host.function.tip.FunctionTipActivity

class TipSetListObserver(private val activity: FunctionTipActivity) : Observer<MutableList<Any?>> {
    override fun onChanged(t: MutableList<Any?>) {
        // Replaces all news items with each emitted list, dropping earlier ones.
        activity.newsAdapter.setList(t)
    }
}
