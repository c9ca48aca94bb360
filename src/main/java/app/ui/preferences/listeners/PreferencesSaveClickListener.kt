/*
 * On click, it runs the activity's beforeFinish step and then finishes the activity, the same
 * sequence the cancel button uses.
 */
package app.ui.preferences.listeners

import android.view.View
import com.dorverio.tt.ui.personal.preferences.PreferencesActivity

class PreferencesSaveClickListener(
        private val activity: PreferencesActivity
) : View.OnClickListener {

    override fun onClick(it: View?) {
        activity.beforeFinish()
        activity.finish()
    }
}
