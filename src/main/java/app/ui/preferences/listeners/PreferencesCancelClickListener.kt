/*
 * On click, it runs the preferences activity's beforeFinish step and then closes the activity, in
 * that order.
 */
package app.ui.preferences.listeners

import android.view.View
import com.dorverio.tt.ui.personal.preferences.PreferencesActivity

class PreferencesCancelClickListener(
        private val activity: PreferencesActivity
) : View.OnClickListener {

    override fun onClick(it: View?) {
        activity.beforeFinish()
        activity.finish()
    }
}
