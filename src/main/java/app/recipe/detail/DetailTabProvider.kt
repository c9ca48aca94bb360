/*
 * Supplies the tab strip with its tab count and labels, read from the detail activity's tabs list.
 * Each tab's label is that entry's title.
 */
package app.recipe.detail

import com.google.android.material.tabs.TabLayout
import app.belremex.ui.TabRecyclerBinder
import com.dorverio.tt.ui.recipe.detail.DetailActivity
import com.dorverio.worklibrary.bean.TabData

class DetailTabProvider(
    private val activity: DetailActivity,
) : TabRecyclerBinder.TabConfigurationStrategy {
    override fun getTabCount(): Int {
        return activity.tabs.size
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int): TabData {
        // apply hands back the same TabData it labels, so the caller gets the entry for this
        // position.
        return activity.tabs[position].apply {
            tab.text = title
        }
    }
}
