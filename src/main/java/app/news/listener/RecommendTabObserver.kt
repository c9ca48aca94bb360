/*
 * Builds the recommend screen's tab strip from each emitted list of NewsSecondDto. A null or empty
 * list hides the TabLayout. Otherwise the strip is shown, and its tabs are rebuilt only when the
 * list's hash differs from the one stored in fragment.pageIndex. Each tab shows secondName and
 * keeps its DTO as its tag.
 */
package app.news.listener

import androidx.lifecycle.Observer
import com.google.android.material.tabs.TabLayout
import com.dorverio.dove.utils.AppUtils
import com.dorverio.tt.R
import com.dorverio.tt.ui.group.news.RecommendFragment
import com.dorverio.worklibrary.bean.dto.NewsSecondDto

class RecommendTabObserver(val fragment: RecommendFragment) : Observer<List<NewsSecondDto>> {

    override fun onChanged(t: List<NewsSecondDto>?) {
        val isEmptyTab: Boolean = t.isNullOrEmpty()

        if (isEmptyTab) {
            fragment.view?.findViewById<TabLayout?>(R.id.tab_recommend)
                ?.let { AppUtils.setGone(it, true) }
        } else {
            fragment.view?.findViewById<TabLayout?>(R.id.tab_recommend)
                ?.let { AppUtils.setGone(it, false) }

            // Rebuild the tabs only when the list has changed
            if (t.hashCode() != fragment.pageIndex) {
                fragment.pageIndex = t.hashCode()
                val tab: TabLayout = fragment.view?.findViewById(R.id.tab_recommend)!!
                // Old tabs are cleared before the new ones are added in list order.
                tab.removeAllTabs()

                t!!.forEach {
                    val tabitem = tab.newTab()

                    tabitem.text = it.secondName

                    // Keeping the DTO as the tag links each tab back to its list entry.
                    tabitem.tag = it
                    tabitem.view.isLongClickable = false

                    tab.addTab(tabitem)
                }
            }
        }
    }
}
