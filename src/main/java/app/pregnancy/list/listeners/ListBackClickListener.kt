/*
 * Closes the pregnancy list activity when the view it listens to is clicked.
 */
package app.pregnancy.list.listeners

import android.view.View
import com.dorverio.tt.ui.personal.health.pregnancy.list.PregnancyListActivity

class ListBackClickListener(private val listActivity: PregnancyListActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        listActivity.finish()
    }
}
