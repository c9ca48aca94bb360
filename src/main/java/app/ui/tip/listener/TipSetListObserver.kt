/*
 * Observer that replaces the tip adapter's whole list with each emitted batch of news, while
 * TipAddDataObserver appends instead.
 */
package app.ui.tip.listener

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.host.function.tip.FunctionTipActivity
import com.dorverio.worklibrary.bean.NewsBean

class TipSetListObserver(private val activity: FunctionTipActivity) : Observer<List<NewsBean>> {
    override fun onChanged(t: List<NewsBean>) {
        activity.newsAdapter.setList(t)
    }
}
