/*
 * Gives each tab created by a TabLayoutMediator its title from the CreateActivity's tabTitles,
 * matched by position.
 */
package app.post.listener

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dorverio.tt.ui.post.create.CreateActivity

class CreateTabConfigStrategy(private val activity: CreateActivity) : TabLayoutMediator.TabConfigurationStrategy {

    override
    fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // The mediator supplies the page position, so tabTitles needs an entry for every page
        // index.
        tab.text = activity.tabTitles[position]
    }
}
