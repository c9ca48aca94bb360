/*
 * Closes the health tab screen by finishing its activity whenever the attached view is clicked.
 */
package app.ui.health.tab.listeners

import android.view.View
import com.dorverio.tt.ui.personal.health.tab.HealthTabActivity

class HealthTabBackClickListener(private val activity: HealthTabActivity) : View.OnClickListener {
    override fun onClick(it: View?) {
        activity.finish()
    }
}
