/*
 * Replaces the whole help list with each emitted list, unlike the more-data observer, which
 * appends.
 */
package app.group.help.listeners

import com.dorverio.worklibrary.bean.NewsBean
import androidx.lifecycle.Observer
import com.dorverio.tt.ui.group.help.HelpFragment

class HelpListObserver(private val fragment: HelpFragment) : Observer<List<NewsBean>> {

    override fun onChanged(data: List<NewsBean>?) {
        fragment.newsAdapter.setList(data)
    }
}
