/*
 * Applies each emitted list of health configs to the tab: it sets the indicator count to the list
 * size, then replaces the adapter's data.
 */
package app.ui.health.tab.listeners

import androidx.lifecycle.Observer
import com.jaldetra.common.widgets.CircleIndicator
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.health.tab.HealthTabActivity
import com.dorverio.worklibrary.bean.HealthConfigBean

class HealthTabListObserver(
        private val activity: HealthTabActivity
) : Observer<Any> {
    override fun onChanged(t: Any?) {
        // A value that is not a List makes this cast throw, and an empty list sets the count to
        // zero.
        val data = t as List<HealthConfigBean>
        activity.findViewById<CircleIndicator>(R.id.indicator_health_tab)?.listCount = data.size
        activity.adapter.setList(data)
    }
}
