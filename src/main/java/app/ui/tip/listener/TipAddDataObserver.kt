/*
 * Observer that appends each emitted batch of news to the tip adapter and keeps existing rows,
 * unlike TipSetListObserver, which replaces them.
 */
package app.ui.tip.listener

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.host.function.tip.FunctionTipActivity
import com.dorverio.worklibrary.bean.NewsBean

class TipAddDataObserver(private val activity: FunctionTipActivity) : Observer<List<NewsBean>> {
    override fun onChanged(t: List<NewsBean>) {
        activity.newsAdapter.addData(t)
    }
}
