/*
 * Closes the pregnancy activity when the view it listens to is clicked.
 */
package app.pregnancy.listeners

import android.view.View
import com.dorverio.tt.ui.personal.health.pregnancy.PregnancyActivity

class PregnancyBackClickListener(private val activity: PregnancyActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
