/*
 * Opens the health tab activity on click. Nothing here finishes the pregnancy list activity, so it
 * stays beneath the new screen.
 */
package app.pregnancy.list.listeners

import android.content.Intent
import android.view.View
import com.dorverio.tt.ui.personal.health.pregnancy.list.PregnancyListActivity
import com.dorverio.tt.ui.personal.health.tab.HealthTabActivity

class ListNavigateListener(private val listActivity: PregnancyListActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        listActivity.startActivity(Intent(listActivity, HealthTabActivity::class.java))
    }
}
