/*
 * Finishes the given ActCollectActivity on click, acting as that screen's back button.
 */
package app.personal.collect.act.listeners

import android.view.View
import com.dorverio.tt.ui.personal.collect.act.ActCollectActivity

class ActCollectBackClickListener(private val activity: ActCollectActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.finish()
    }
}
