/*
 * Appends each emitted page of cooking tips after the items already in the adapter, without
 * clearing them.
 */
package app.group.help.listeners

import com.dorverio.worklibrary.bean.NewsBean
import androidx.lifecycle.Observer
import com.dorverio.tt.ui.group.help.CookingTipsFragment

class CookingTipsMoreDataObserver (private val fragment: CookingTipsFragment) : Observer<List<NewsBean>> {

    override fun onChanged(data: List<NewsBean>) {
        fragment.newsAdapter.addData(data)
    }
}
